/*
 * Static helpers for building and transforming text components: merging styles, wrapping in
 * brackets, attaching click or hover behavior, and joining collections into comma-separated lists.
 * The resolve path walks a component tree recursively. It replaces StyleFactory nodes with what
 * they create for a command source and entity, and resolves each sibling and any SHOW_TEXT hover
 * text. A depth cap bounds the recursion. The click and hover helpers copy their input first and
 * set the new style on the copy.
 */
package game.entity;

import com.google.common.collect.Lists;
import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.Message;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Collection;
import java.util.List;
import java.util.function.Function;

public class ComponentUtils {
    public static StyleModifier wrapInSquareBrackets(TextComponent textComponent) {
        return new TranslatableText("chat.square_brackets", textComponent);
    }

    public static StyleModifier mergeStyle(StyleModifier component, Style styleToMerge) {
        return mergeStyles(component, styleToMerge);
    }

    /**
     * An empty merge style leaves the component alone, an empty own style is replaced outright,
     * and an equal style is kept; otherwise the result of style.inherit(styleToMerge) is set.
     * setStyle is called on the component passed in, not on a copy.
     */
    public static StyleModifier mergeStyles(StyleModifier component, Style styleToMerge) {
        if (styleToMerge.isEmpty()) {
            return component;
        } else {
            Style style = component.getStyle();
            if (style.isEmpty()) {
                return component.setStyle(styleToMerge);
            } else {
                return style.equals(styleToMerge) ? component : component.setStyle(style.inherit(styleToMerge));
            }
        }
    }

    public static StyleModifier resolve(CommandSourceStack source, TextComponent component, Entity entity, int depth) throws CommandSyntaxException {
        return updateForEntity(source, component, entity, depth);
    }

    public static StyleModifier updateForEntity(CommandSourceStack source, TextComponent component, Entity entity, int depth) throws CommandSyntaxException {
        // Stop resolving past this nesting depth and return a plain copy
        if (depth > 100) {
            // copy keeps the unresolved component's siblings and style as they are.
            return component.copy();
        } else {
            // StyleFactory nodes build their replacement one level deeper. Other nodes start from
            // plainCopy, and the original's siblings and style are then added back below.
            StyleModifier mutablecomponent = component instanceof StyleFactory ? ((StyleFactory) component).create(source, entity, depth + 1) : component.plainCopy();

            for(TextComponent sibling : component.getSiblings()) {
                mutablecomponent.append(updateForEntity(source, sibling, entity, depth + 1));
            }

            // The style is applied last, after the siblings, and its hover text is resolved at the
            // same depth budget.
            return mutablecomponent.withStyleFrom(updateStyle(source, component.getStyle(), entity, depth));
        }

    }

    /**
     * Only SHOW_TEXT hover values are resolved. Other hover actions and the rest of the style pass
     * through unchanged, and the hover text counts against the same depth cap.
     */
    private static Style updateStyle(CommandSourceStack source, Style style, Entity entity, int depth) throws CommandSyntaxException {
        HoverEvent hoverevent = style.getHoverEvent();
        if (hoverevent != null) {
            TextComponent component = hoverevent.getValue(HoverEvent.Action.SHOW_TEXT);
            if (component != null) {
                style = style.withHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, updateForEntity(source, component, entity, depth + 1)));
            }

        }
        return style;
    }

    public static TextComponent withClickAction(TextComponent textComponent, Runnable action) {
        return textComponent.copy().setStyle(textComponent.getStyle().withClickAction(new ClickAction(action)));
    }

    public static TextComponent withClickActionAndHoverText(TextComponent textComponent, TextComponent hoverText, Runnable action) {
        return withHoverText(withClickAction(textComponent, action), hoverText);
    }

    public static TextComponent formatStringList(Collection<String> list) {
        return joinSorted(list, string -> new LiteralComponent(string).withFormatFlag(ChatColor.GREEN));
    }

    public static TextComponent withHoverText(TextComponent textComponent, TextComponent hoverText) {
        return textComponent.copy().setStyle(textComponent.getStyle().withHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, hoverText)));
    }

    public static TextComponent fromMessage(Message message) {
        // A message that already is a component is returned as that object; any other message
        // becomes a literal of its getString() text.
        return message instanceof TextComponent ? (TextComponent) message : new LiteralComponent(message.getString());
    }

    /**
     * An empty collection gives a fresh empty literal, and one element gives a copy of its mapped
     * component. Otherwise each mapped element is appended to an empty literal, with a gray ", "
     * before all but the first. Example: [a, b, c] yields siblings a, ", ", b, ", ", c.
     */
    public static <T> StyleModifier joinWithSeparator(Collection<T> list, Function<T, TextComponent> function) {
        if (list.isEmpty()) {
            return new LiteralComponent("");
        } else if (list.size() == 1) {
            return function.apply(list.iterator().next()).copy();
        } else {
            StyleModifier mutablecomponent = new LiteralComponent("");
            // flag stays true only until the first element is appended, which suppresses a leading
            // separator.
            boolean flag = true;

            for (T t : list) {
                if (!flag) {
                    mutablecomponent.append(new LiteralComponent(", ").withFormatFlag(ChatColor.GRAY));
                }

                mutablecomponent.append(function.apply(t));
                flag = false;
            }

            return mutablecomponent;
        }
    }

    /**
     * Falls back from the name to the string form of the profile id, and then to "(unknown)" when
     * both are null.
     */
    public static TextComponent profileName(GameProfile profile) {
        if (profile.getName() != null) {
            return new LiteralComponent(profile.getName());
        } else {
            return profile.getId() != null ? new LiteralComponent(profile.getId().toString()) : new LiteralComponent("(unknown)");
        }
    }

    public static <T extends Comparable<T>> TextComponent joinSorted(Collection<T> collection, Function<T, TextComponent> function) {
        if (collection.isEmpty()) {
            // Unlike joinWithSeparator, an empty collection returns the shared
            // LiteralComponent.EMPTY, and a single element returns the function result uncopied.
            return LiteralComponent.EMPTY;
        } else if (collection.size() == 1) {
            return function.apply(collection.iterator().next());
        } else {
            List<T> list = Lists.newArrayList(collection);
            // Sorting a copy leaves the caller's collection in its original order.
            list.sort(Comparable::compareTo);
            return joinWithSeparator(list, function);
        }
    }
}
