/*
 * Runnable that, when an executor runs it, makes the TacticsManager singleton reload its tactics.
 */
package ad.adapter;

class ReloadTask implements Runnable {
    final TaskValidator validator;

    ReloadTask(TaskValidator taskValidator) {
        validator = taskValidator;
    }

    @Override
    public void run() {
        TacticsManager.getInstance().reloadTactics();
    }
}
