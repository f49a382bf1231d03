/*
 * Option button built with fixed values 150 and 20 between position and label.
 */
package game.entity;

public class WideButton extends OptionButton
{
    public WideButton(int id, int x, int y, String label) {
        super(id, x, y, 150, 20, label);
    }
}
