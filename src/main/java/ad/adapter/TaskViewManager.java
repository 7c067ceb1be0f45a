/*
 * Builds every task view in code and sends the user's Start tap back into task state. Banner,
 * native and interstitial views take the first task from TaskDataManager.findTasks, while dialog
 * and list show all of them. Each view adds a localized label, the reward text built from
 * TaskSettings and TaskConfig, and the rewards icon. Start records the task in TaskShowMsg and
 * TaskStateManager, turns on polling in TaskRequestManager and opens the target. Host listeners
 * hear onShow and onClose from the dialog's show and dismiss, or from the inline view's first
 * attach and its Close.
 */
package ad.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.kg.utils.task.TaskViewListener;
import com.kg.utils.task.view.TaskShowMsg;

import java.io.File;
import java.util.List;

/**
 * Builds the task views in code: banner, native, interstitial, dialog and list.
 */
public class TaskViewManager {
    private static final TaskViewManager instance = new TaskViewManager();

    /** Whether the host activity is marked resumed; selfOnResume clears it. */
    boolean resumed;

    private TaskViewManager() {
    }

    public static TaskViewManager get() {
        return instance;
    }

    /**
     * The activity argument is not read; only the flag is stored.
     */
    public void setResumed(Activity activity, boolean resumed) {
        this.resumed = resumed;
    }

    /** Position 1 puts label and Start in one row, position 2 stacks them. */
    public View getBannerView(Activity activity, int position, TaskViewListener listener) {
        // Without an activity the view is built on the application context; start then relies on
        // FLAG_ACTIVITY_NEW_TASK to open the target from it.
        Context context = activity != null ? activity : AppContext.application;
        // A null task still yields a full view, whose Start does nothing when tapped.
        Task task = firstTask("sdk_banner");
        LinearLayout root = new LinearLayout(context);
        // Any position other than 2, not only 1, gives the single row.
        root.setOrientation(position == 2 ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        return addReward(context, root, task, listener);
    }

    public View getNativeView(Activity activity, TaskViewListener listener) {
        Context context = activity != null ? activity : AppContext.application;
        Task task = firstTask("sdk_native");
        LinearLayout root = column(context);
        // Only the "photo" native style puts the promote image above the label; with no task the
        // image is skipped.
        if (task != null && "photo".equals(task.getTaskContent().getSdkNativeStyle())) {
            addImage(root, task.getTaskContent().getSdkNativePromoteImg());
        }
        root.addView(text(context, TextLocalizer.getInstance().getEarnYourRewardLabel()));
        return addReward(context, root, task, listener);
    }

    /** Adds the rewards icon, the reward text, Start and Close to the view, then reports it shown. */
    private View addReward(Context context, LinearLayout root, Task task, TaskViewListener listener) {
        addImage(root, rewardsIcon());
        root.addView(text(context, rewardText()));
        // The view is inline, so Start gets no dialog to dismiss.
        root.addView(startButton(context, task, null));
        // With no dialog, Close detaches root from its parent and calls onClose itself.
        root.addView(closeButton(context, root, null, listener));
        // onShow waits for the attach because the host adds the returned view to a window later.
        notifyShow(root, listener);
        return root;
    }

    /** A full-screen dialog with the task's image, the reward text and Start. */
    public void showInterstitial(Activity activity, String showLocation, TaskViewListener listener) {
        Task task = firstTask(showLocation);
        if (activity == null || task == null) {
            TaskLogger.log("showInterstitial needs an activity and a task");
            return;
        }
        TaskContent content = task.getTaskContent();
        LinearLayout root = column(activity);
        if ("photo".equals(content.getSdkInterStyle())) {
            // The orientation at the moment of showing picks the image; a later rotation does not
            // swap it.
            addImage(root, TaskUtils.isPortrait(activity) ? content.getSdkIntersPortraitImg() : content.getSdkIntersLandscapeImg());
        }
        root.addView(text(activity, TextLocalizer.getInstance().getEarnYourRewardLabel()));
        addImage(root, rewardsIcon());
        root.addView(text(activity, rewardText()));
        // The dialog is built before Start and Close so both can dismiss it; its own hooks report
        // onShow and onClose, so Close gets a null listener and the dismissal alone reports
        // onClose.
        Dialog dialog = dialog(activity, root, android.R.style.Theme_Black_NoTitleBar_Fullscreen, listener);
        root.addView(startButton(activity, task, dialog));
        root.addView(closeButton(activity, root, dialog, null));
        dialog.show();
    }

    /** The matching tasks in a dialog, the task selectId first. */
    public void showDialog(Activity activity, String type, String showLocation, String selectId, TaskViewListener listener) {
        // Type and location go straight to findTasks, without the location-to-type mapping used by
        // firstTask.
        List<Task> tasks = TaskDataManager.get().findTasks(type, showLocation);
        for (Task task : tasks) {
            if (task.getId().equals(selectId)) {
                // This reorders the list findTasks returned; the break right after is required,
                // since continuing a for-each after remove throws ConcurrentModificationException.
                // An id that matches nothing keeps the found order.
                tasks.remove(task);
                tasks.add(0, task);
                break;
            }
        }
        showTasks(activity, tasks, TextLocalizer.getInstance().getEarnYourRewardLabel(), rewardText(), rewardsIcon(), listener);
    }

    /** The matching tasks in a list under the header set by setTaskListHead. */
    public void showList(Activity activity, String type, String showLocation) {
        TaskConfig config = TaskConfig.get();
        // A header reward set by the host takes the place of the built reward text.
        String reward = config.headReward != null ? config.headReward : rewardText();
        // No listener is passed, so the list dialog reports neither onShow nor onClose.
        showTasks(activity, TaskDataManager.get().findTasks(type, showLocation), config.headAppName, reward, config.headUrl, null);
    }

    private void showTasks(Activity activity, List<Task> tasks, String head, String reward, String icon, TaskViewListener listener) {
        if (activity == null || tasks.isEmpty()) {
            TaskLogger.log("showTasks needs an activity and tasks");
            return;
        }
        LinearLayout list = column(activity);
        addImage(list, icon);
        list.addView(text(activity, head));
        list.addView(text(activity, reward));
        // A ScrollView takes a single child, so the header and all rows go in as one column.
        ScrollView scroll = new ScrollView(activity);
        scroll.addView(list);
        // Theme 0 makes Dialog use the activity's default dialog theme, unlike the full-screen
        // interstitial.
        Dialog dialog = dialog(activity, scroll, 0, listener);
        for (Task task : tasks) {
            LinearLayout row = new LinearLayout(activity);
            row.setTag(task.getId());
            TaskContent content = task.getTaskContent();
            // The row label is the content's task type, a colon and the target id.
            row.addView(text(activity, content.getTaskType() + ": " + content.getTargetId()));
            row.addView(startButton(activity, task, dialog));
            list.addView(row);
        }
        list.addView(closeButton(activity, list, dialog, null));
        dialog.show();
    }

    /**
     * Marks the task started and pending its reward, reminds the user of the reward if the host
     * wants it, and opens the task's target: a url, or the store page of an app.
     */
    void start(Context context, Task task) {
        // State is recorded before the target opens, so the task counts as started and polled even
        // when no activity can handle the target.
        TaskShowMsg.showRewardsTask = task;
        TaskStateManager.get().start(task);
        TaskRequestManager.get().setPolling(true);
        if (TaskSettings.remindDialogOpen && context instanceof Activity) {
            TaskShowMsg.showRemind((Activity) context, rewardText());
        }
        String target = task.getTaskContent().getTargetId();
        if (!TextUtils.isEmpty(target)) {
            Uri uri = Uri.parse(target.contains("://") ? target : "market://details?id=" + target);
            try {
                // NEW_TASK is needed when the context is the application context, which banner and
                // native views use if built without an activity.
                context.startActivity(new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (ActivityNotFoundException e) {
                TaskLogger.log("no activity for " + uri);
            }
        }
    }

    /**
     * "Earn rewards" followed, unless setOfferNotShowCoins was called, by the coins (the rewards
     * count, else the coin of setRewards), the unit (coin unit, else the rewards name), the
     * currency value and the dollar rate of setRewards.
     */
    String rewardText() {
        TaskConfig config = TaskConfig.get();
        StringBuilder text = new StringBuilder(TextLocalizer.getInstance().getEarnRewardsLabel());
        if (TaskSettings.offerShowCoins) {
            // A positive rewardsCount wins; with rewardsCount 0, rewardsCoin "50", no coinUnit and
            // rewardsName "gems", the text reads the label then " +50 gems".
            String coins = TaskSettings.rewardsCount > 0 ? String.valueOf(TaskSettings.rewardsCount) : config.rewardsCoin;
            String unit = TaskSettings.coinUnit != null ? TaskSettings.coinUnit : config.rewardsName;
            // With no coins at all, the unit is dropped as well, though the currency and rate
            // parts can still follow.
            if (coins != null) {
                text.append(" +").append(coins).append(unit != null ? " " + unit : "");
            }
            // coinCurrency 0.5 appends " ($0.5)"; 0 or less adds nothing.
            if (TaskSettings.coinCurrency > 0) {
                text.append(" ($").append(TaskSettings.coinCurrency).append(')');
            }
            if (config.dollarValue > 0) {
                text.append(" · ").append(config.dollarValue).append(' ').append(config.rewardsName)
                        .append(" = $").append(config.dollarPrice);
            }
        }
        return text.toString();
    }

    private String rewardsIcon() {
        // The icon in TaskSettings wins over the url from TaskConfig.
        return TaskSettings.rewardsIcon != null ? TaskSettings.rewardsIcon : TaskConfig.get().rewardsUrl;
    }

    private Task firstTask(String showLocation) {
        // locationId returns ALL_TASK's ordinal for every location, and typeOf turns that into
        // "all_task" whether the ordinal is 0 or in range, so every placement searches all task
        // types.
        String type = TaskTypeResolver.get().typeOf(TaskLocationManager.get().locationId(showLocation));
        List<Task> tasks = TaskDataManager.get().findTasks(type, showLocation);
        // An empty result gives null, which callers either log (interstitial) or show as a
        // task-less view (banner, native).
        return tasks.isEmpty() ? null : tasks.get(0);
    }

    private static LinearLayout column(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        return layout;
    }

    private static TextView text(Context context, String value) {
        TextView view = new TextView(context);
        view.setText(value);
        return view;
    }

    /** Shows the cached image of the url, or loads it and shows it once downloaded. */
    private static void addImage(ViewGroup parent, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ImageView image = new ImageView(parent.getContext());
        image.setTag(url);
        File file = ImageDownloader.getInstance().getImageCache().fileOf(url);
        // A cached file is decoded on the calling thread while the view is built; otherwise
        // ImageLoader fills the view later.
        if (file.exists()) {
            image.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
        } else {
            ImageLoader.getInstance().load(url, image);
        }
        parent.addView(image);
    }

    private Button startButton(final Context context, final Task task, final Dialog dialog) {
        Button button = new Button(context);
        button.setText(TextLocalizer.getInstance().getStartLabel());
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first keeps the dialog from staying over the screen once the target
                // opens; with a listener, this also reports onClose.
                if (dialog != null) {
                    dialog.dismiss();
                }
                // With no task, Start only dismisses.
                if (task != null) {
                    start(context, task);
                }
            }
        });
        return button;
    }

    /** "×" dismisses the dialog, or removes the view from its parent and calls onClose. */
    private static TextView closeButton(Context context, final View view, final Dialog dialog, final TaskViewListener listener) {
        TextView close = text(context, "×");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                    // The dialog's dismiss hook does the reporting, so the listener here is
                    // skipped.
                    return;
                }
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                if (listener != null) {
                    listener.onClose();
                }
            }
        });
        return close;
    }

    /** Calls onShow when the view is first attached to a window. */
    private static void notifyShow(View view, final TaskViewListener listener) {
        if (listener == null) {
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Unregistering on the first attach means onShow fires once, even if the view is
                // detached and attached again.
                v.removeOnAttachStateChangeListener(this);
                listener.onShow();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    private static Dialog dialog(Activity activity, View content, int theme, final TaskViewListener listener) {
        Dialog dialog = new Dialog(activity, theme);
        dialog.setContentView(content);
        if (listener != null) {
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface d) {
                    listener.onShow();
                }
            });
            // Every dismissal, whether by Close, Start or the back key, reports onClose.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    listener.onClose();
                }
            });
        }
        return dialog;
    }
}
