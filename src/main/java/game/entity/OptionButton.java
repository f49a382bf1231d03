/*
 * Pairs a plain widget with a numeric id and passes the position, size and label text up to the
 * base widget.
 */
package game.entity;

/**
 * A button known by its id: the option screens act on the id in onButtonClicked. The plain form is
 * 200 wide, the width the screens centre at width / 2 - 100.
 */
public class OptionButton extends BaseWidget {
    public int id;

    public OptionButton(int id, int x, int y, String label) {
        // The short form fixes the height at 20.
        this(id, x, y, 200, 20, label);
    }

    public OptionButton(int id, int x, int y, int width, int height, String label) {
        super(x, y, width, height, new LiteralComponent(label));
        this.id = id;
    }
}
