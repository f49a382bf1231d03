/*
 * A goal that lets a LivingEntity4 use an item. canUse defers to the predicate; start empties the
 * main hand and plays the optional sound; stop puts a copy of the stored item back and swings the
 * main hand.
 */
package game.entity;

import java.util.function.Predicate;

public class ItemUseAction<T extends LivingEntity4> extends Goal2
{
    private final T entity;
    private final Predicate<? super T> condition;
    private final ResourceHolder sound;
    private final ItemStack item;

    @Override
    public void start()
    {
        this.entity.setEquipment(EquipmentSlot2.MAINHAND, ItemStack.EMPTY);

        if (this.sound != null)
        {
            // The pitch is randomized between 0.9 and 1.1; a null sound skips this step.
            this.entity.playSound(this.sound, 1.0F, this.entity.getRandom().nextFloat() * 0.2F + 0.9F);
        }
    }

    @Override
    public void stop()
    {
        // A fresh copy is made on each stop, so the stored stack itself never goes into the
        // entity's hand.
        this.entity.setEquipment(EquipmentSlot2.MAINHAND, this.item.copy());
        this.entity.swing(Hand.MAIN_HAND);
    }

    @Override
    public boolean canUse()
    {
        return this.condition.test(this.entity);
    }

    @Override
    public boolean isEntityAlive()
    {
        return this.entity.isAlive();
    }

    public ItemUseAction(T entity, ItemStack itemIn, ResourceHolder soundIn, Predicate<? super T> condition)
    {
        this.entity = entity;
        this.item = itemIn;
        this.sound = soundIn;
        this.condition = condition;
    }
}
