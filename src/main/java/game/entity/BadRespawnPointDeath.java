/*
 * Defines a damage source for dying at an invalid respawn point. It ignores invulnerability and
 * counts as an explosion, and its death message names the entity followed by a bracketed link
 * component.
 */
package game.entity;

public class BadRespawnPointDeath
extends DamageSource {
    protected BadRespawnPointDeath() {
        super("badRespawnPoint");
        this.setIgnoreInvulnerability();
        this.setExplosion();
    }

    @Override
    public TextComponent getDeathMessage(Entity2 entity) {
        // Builds the bracketed link text: clicking it opens an external page and hovering shows
        // its identifier. It becomes the second argument of the translated message, after the
        // entity's display name.
        StyleModifier textComponent = ComponentUtils.wrapInSquareBrackets(new TranslatableText("death.attack.badRespawnPoint.link")).modify(style -> style.setClickEvent(new ChatClickEvent(ChatClickEvent.Action.OPEN_URL, "https://bugs.mojang.com/browse/MCPE-28723")).setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new LiteralComponent("MCPE-28723"))));
        return new TranslatableText("death.attack.badRespawnPoint.message", entity.getDisplayName(), textComponent);
    }
}
