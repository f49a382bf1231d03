/*
 * Settings option shown as a button that, when pressed, runs effectApplier with an amount of 1,
 * saves the settings, and relabels itself with the text effectFactory builds. createButton and
 * createBrew return the same kind of widget.
 */
package game.entity;

import java.util.function.BiConsumer;
import java.util.function.BiFunction;

public class PotionItem extends DetailOption{
        protected BiFunction<GameSettings, PotionItem, TextComponent> effectFactory;
        protected BiConsumer<GameSettings, Integer> effectApplier;

        /**
         * Saves straight after applying, so every press is persisted at once.
         */
        public void consume(GameSettings settings, int amount){
            this.effectApplier.accept(settings, amount);
            settings.save();
        }
        public TextComponent createEffect(GameSettings settings){
            return this.effectFactory.apply(settings, this);
        }
        @Override
        public BaseWidget createBrew(GameSettings settings, int x, int y, int width){
            // The button is 20 high; its first label comes from createEffect, and it is refreshed
            // after each press so it reflects the changed settings.
            return new ContainerBlock(x, y, width, 20, this, this.createEffect(settings), (button) ->
            {
                this.consume(settings, 1);
                button.setMessage(this.createEffect(settings));
            });
        }
        @Override
        public BaseWidget createButton(GameSettings settings, int x, int y, int width) {
            return this.createBrew(settings, x, y, width);
        }
        public PotionItem(String name, BiConsumer<GameSettings, Integer> effectApplier, BiFunction<GameSettings, PotionItem, TextComponent> effectFactory){
            super(name);
            this.effectApplier = effectApplier;
            this.effectFactory = effectFactory;
        }
    }
