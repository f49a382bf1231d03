/*
 * Shows a copy of a block's command. init and updateCommandBlock copy it from the block's logic,
 * and render draws the title and that copy centred. Changes to the block therefore appear only
 * after updateCommandBlock runs again.
 */
package game.entity;

/**
 * Edits the command of a command block. The block's command is read again when the server sends
 * the block's data.
 */
public class CommandBlockScreen extends Screen {
    private final CommandBlockEntity commandBlock;
    private String command = "";

    public CommandBlockScreen(CommandBlockEntity commandBlock) {
        super(new TranslatableText("advMode.setCommand"));
        this.commandBlock = commandBlock;
    }

    @Override
    protected void init() {
        this.updateCommandBlock();
    }

    /** Takes the command that the block now holds. */
    public void updateCommandBlock() {
        this.command = this.commandBlock.getCommandBlock().getCommand();
    }

    @Override
    public void render(MatrixStack matrices, int mouseX, int mouseY, float partialTicks) {
        this.renderBackground(matrices);
        drawCenteredString(matrices, this.font, this.title, this.width / 2, 20, 16777215);
        drawCenteredString(matrices, this.font, this.command, this.width / 2, 60, 10526880);
        // Called last, so anything the base class draws lies over the background and the text.
        super.render(matrices, mouseX, mouseY, partialTicks);
    }
}
