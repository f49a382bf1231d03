/*
 * Each callback sends one chat message built from the tab title. For example, a tab titled Sprint
 * gives "Sprint: on", and a state change appends the kind's string form.
 */
package game.entity;

/** Shows in chat that a module was switched on or off, or its bind mode changed. */
public class NotificationSender implements StateListener {
    @Override
    public void onAdded(Tab tab) {
        MessageBuilder.sendMessage(tab.getTitle() + ": on");
    }

    @Override
    public void onRemoved(Tab tab) {
        MessageBuilder.sendMessage(tab.getTitle() + ": off");
    }

    @Override
    public void onStateChanged(Tab tab, Registry2.Variant kind) {
        MessageBuilder.sendMessage(tab.getTitle() + ": " + kind);
    }
}
