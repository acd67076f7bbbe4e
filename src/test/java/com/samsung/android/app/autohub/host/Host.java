package com.samsung.android.app.autohub.host;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.msc.sa.service.RequestService;
import com.msc.sa.ui.AccountAppActivity;

import org.iotivity.base.StandInDevice;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part under Robolectric, shared by the start ({@link AppStart}) and the tests: it
 * launches the app from its manifest, starts each screen (and service) that the app asks for,
 * delivers results, lets time pass, and plays the user's actions on the screen that is in front.
 */
public class Host {

    /** One activity on the back stack, with who started it and for what request code. */
    private static class Entry {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final Entry caller;
        final int requestCode;
        boolean stopped;

        Entry(ActivityController<? extends Activity> controller, Intent intent, Entry caller, int requestCode) {
            this.controller = controller;
            this.intent = intent;
            this.caller = caller;
            this.requestCode = requestCode;
        }
    }

    private static final java.util.regex.Pattern NTH = java.util.regex.Pattern.compile("(.*\\S)\\s+(\\d+)");
    private static final java.util.regex.Pattern AT = java.util.regex.Pattern.compile("(.*\\S)\\s+at\\s+(-?[\\d.]+)\\s+(-?[\\d.]+)");

    private final List<Entry> stack = new ArrayList<>();
    private final List<String> log = new ArrayList<>();
    private int toasts;
    private final Set<Notification> notified = Collections.newSetFromMap(new IdentityHashMap<Notification, Boolean>());
    private Entry focused;
    /** The app's task is behind the launcher (moveTaskToBack): none of its screens is shown. */
    private boolean background;
    private Bitmap frame;

    /** Puts a Samsung account on the phone: the account app ({@link #installAccountApp()}) and the account signed in to it. */
    public static void putAccount(String loginId) {
        installAccountApp();
        RequestService.addAccount(RuntimeEnvironment.getApplication(), loginId);
    }

    /** The example seed's driver: the cloud seeded, the account on the phone, the dongle plugged in. */
    public static void exampleDriver() throws java.io.IOException {
        HostEnvironment.server().load(new File("stubs/standin/cloud/seed-example"));
        putAccount("driver@example.com");
        plugInDongle();
    }

    /** Plugs in the dongle of the first cloud device that has a BLE address (its network locked by "nck" if given). */
    public static void plugInDongle() {
        com.google.gson.JsonElement devices = HostEnvironment.server().get("/dmsm/v1/dms-mngt/devices");
        if (devices == null) {
            return;
        }
        for (com.google.gson.JsonElement d : devices.getAsJsonArray()) {
            com.google.gson.JsonObject status = d.getAsJsonObject().getAsJsonObject("status");
            if (status != null && status.has("bleAddress")) {
                StandInDevice.setPresent(status.get("bleAddress").getAsString(), status.has("nck") ? status.get("nck").getAsString() : null);
                return;
            }
        }
    }

    /**
     * The user opens the app from the launcher and it settles: the launcher activity that the
     * manifest names starts when the app has no screens; otherwise its task comes back to the front
     * as it was left, the screen on top stopped (the user went Home) and then resumed.
     */
    public Host launch() {
        // Frames run as the app's clock passes and do not move it on, so it keeps to real time.
        ShadowChoreographer.setPaused(true);
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        if (stack.isEmpty()) {
            start(main, null, -1);
        } else {
            Entry top = stack.get(stack.size() - 1);
            if (!top.stopped) {
                top.controller.userLeaving().pause().stop();
            }
            top.controller.restart().resume();
            top.stopped = false;
            background = false;
            log.add("brought to the front");
        }
        settle(1500);
        return this;
    }

    public Activity current() {
        return stack.isEmpty() || background ? null : stack.get(stack.size() - 1).controller.get();
    }

    /** Lets the given time pass on the main looper, in step with real time, handling what the app starts. */
    public void idle(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            step();
        } while (System.currentTimeMillis() < end);
    }

    /** Lets time pass until nothing has changed on screen or in the stack for quietMs (at most 30 s). */
    public void settle(long quietMs) {
        long end = System.currentTimeMillis() + 30000;
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < quietMs) {
            if (step()) {
                quietSince = System.currentTimeMillis();
            }
        }
    }

    /** Waits (at most timeoutMs) until the activity in front is of the given class. */
    public <T extends Activity> T waitFor(Class<T> screen, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            step();
            Activity a = current();
            if (screen.isInstance(a)) {
                settle(300);
                return screen.cast(current());
            }
        }
        throw new AssertionError("expected " + screen.getSimpleName() + " but " + describe());
    }

    /** Waits (at most timeoutMs) until the text shows in front. */
    public void waitForText(String text, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!texts().contains(text)) {
            if (System.currentTimeMillis() >= end) {
                throw new AssertionError("expected '" + text + "' but " + describe());
            }
            step();
        }
    }

    private boolean step() {
        boolean changed = false;
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        changed |= startRequestedServices();
        changed |= startRequestedActivities();
        changed |= popFinished();
        changed |= moveToBack();
        focus();
        draw();
        if (ShadowToast.shownToastCount() != toasts) {
            toasts = ShadowToast.shownToastCount();
            log.add("toast: " + ShadowToast.getTextOfLatestToast());
            changed = true;
        }
        List<Notification> posted = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.NOTIFICATION_SERVICE)).getAllNotifications();
        for (Notification n : posted) {
            if (!notified.contains(n)) {
                log.add("notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE) + ": "
                        + n.extras.getCharSequence(Notification.EXTRA_TEXT));
                changed = true;
            }
        }
        notified.clear();
        notified.addAll(posted);
        return changed;
    }

    /** Draws the windows in front that have changed, as the display does each frame: views that move on as they draw (the charts) go on. */
    private void draw() {
        for (View root : roots()) {
            if (root.isDirty() && root.getWidth() > 0 && root.getHeight() > 0) {
                if (frame == null || frame.getWidth() < root.getWidth() || frame.getHeight() < root.getHeight()) {
                    frame = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                }
                // The frame's time, which the view animations run by, as the window's own draw sets it.
                org.robolectric.util.ReflectionHelpers.setField(org.robolectric.util.ReflectionHelpers.getField(root, "mAttachInfo"),
                        "mDrawingTime", SystemClock.uptimeMillis());
                root.draw(new Canvas(frame));
            }
        }
    }

    /** Gives window focus to the screen in front, as the window manager does: none while a dialog is over it. */
    private void focus() {
        Entry front = current() == null || frontDialog() != null ? null : stack.get(stack.size() - 1);
        if (front == focused) {
            return;
        }
        if (focused != null && hasWindow(focused)) {
            focused.controller.windowFocusChanged(false);
        }
        focused = front;
        if (front != null && hasWindow(front)) {
            front.controller.windowFocusChanged(true);
        }
    }

    private static boolean hasWindow(Entry e) {
        View decor = e.controller.get().getWindow().peekDecorView();
        return decor != null && decor.isAttachedToWindow();
    }

    private boolean startRequestedServices() {
        Application app = RuntimeEnvironment.getApplication();
        boolean changed = false;
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            Class<?> cls = resolve(intent, false);
            if (cls == null) {
                continue;
            }
            @SuppressWarnings("unchecked")
            Class<? extends Service> serviceClass = (Class<? extends Service>) cls;
            Robolectric.buildService(serviceClass, intent).create().startCommand(0, 1);
            changed = true;
        }
        return changed;
    }

    private boolean startRequestedActivities() {
        List<ShadowActivity.IntentForResult> started = new ArrayList<>();
        ShadowActivity.IntentForResult next;
        // Both of the instrumentation's lists record each start, from any screen or context; the
        // one with request codes is used (any screen's shadow reads it, a bare one when no screen
        // is up), the other only emptied.
        Activity top = current();
        ShadowActivity starts = top != null ? shadowOf(top) : new ShadowActivity();
        while ((next = starts.getNextStartedActivityForResult()) != null) {
            started.add(next);
        }
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            continue;
        }
        Collections.reverse(started);
        for (ShadowActivity.IntentForResult s : started) {
            start(s.intent, stack.isEmpty() ? null : stack.get(stack.size() - 1), s.requestCode);
        }
        return !started.isEmpty();
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent, Entry caller, int requestCode) {
        Class<?> cls = resolve(intent, true);
        if (cls == null) {
            log.add("leaves the app: " + intent);
            return;
        }
        int flags = intent.getFlags();
        if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!stack.isEmpty()) {
                destroy(stack.remove(stack.size() - 1));
            }
        } else if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).controller.get().getClass() == cls) {
                    while (stack.size() > i) {
                        destroy(stack.remove(stack.size() - 1));
                    }
                    break;
                }
            }
        }
        Entry previous = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (previous != null && !previous.stopped) {
            previous.controller.pause();
        }
        // A screen started while the app is in the background brings its task to the front.
        background = false;
        Intent launch = new Intent(intent).setComponent(new ComponentName(RuntimeEnvironment.getApplication(), cls));
        Entry entry = new Entry(Robolectric.buildActivity((Class<? extends Activity>) cls, launch),
                intent, caller, requestCode);
        stack.add(entry);
        entry.controller.setup();
        // Its first frame: the window is laid out and attached.
        shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
        log.add("started " + cls.getSimpleName());
        if (previous != null && !previous.stopped && !isTranslucent(entry.controller.get())) {
            previous.controller.stop();
            previous.stopped = true;
        }
    }

    private static boolean isTranslucent(Activity activity) {
        TypedArray a = activity.obtainStyledAttributes(new int[] {android.R.attr.windowIsTranslucent});
        boolean translucent = a.getBoolean(0, false);
        a.recycle();
        return translucent;
    }

    private Class<?> resolve(Intent intent, boolean activity) {
        Application app = RuntimeEnvironment.getApplication();
        String name = null;
        if (intent.getComponent() != null) {
            name = intent.getComponent().getClassName();
        } else {
            PackageManager pm = app.getPackageManager();
            ResolveInfo info = activity ? pm.resolveActivity(intent, 0) : pm.resolveService(intent, 0);
            if (info != null) {
                name = activity ? info.activityInfo.name : info.serviceInfo.name;
            }
        }
        if (name == null) {
            return null;
        }
        try {
            return Class.forName(name, true, Host.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    private boolean popFinished() {
        boolean changed = false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            Entry e = stack.get(i);
            if (!e.controller.get().isFinishing()) {
                continue;
            }
            stack.remove(i);
            for (int below = 0; Affinity.asked(e.controller.get()) && below < i; below++) {
                stack.get(below).controller.get().finish();
            }
            changed = true;
            log.add("finished " + e.controller.get().getClass().getSimpleName());
            boolean wasTop = i == stack.size();
            destroy(e);
            if (e.caller != null && e.requestCode >= 0 && stack.contains(e.caller)) {
                ShadowActivity result = shadowOf(e.controller.get());
                shadowOf(e.caller.controller.get()).receiveResult(e.intent, result.getResultCode(),
                        result.getResultIntent());
            }
            if (wasTop && !background && !stack.isEmpty() && !stack.get(stack.size() - 1).controller.get().isFinishing()) {
                Entry below = stack.get(stack.size() - 1);
                if (below.stopped) {
                    below.controller.restart();
                    below.stopped = false;
                }
                below.controller.resume();
            }
        }
        return changed;
    }

    /**
     * Moves the app's task behind the launcher when one of its screens asked to: the screen on top
     * is paused and stopped, as when the user goes Home.
     */
    private boolean moveToBack() {
        boolean asked = false;
        for (Entry e : stack) {
            asked |= Affinity.movedToBack(e.controller.get());
        }
        if (!asked || background) {
            return false;
        }
        Entry top = stack.get(stack.size() - 1);
        top.controller.pause().stop();
        top.stopped = true;
        background = true;
        log.add("moved to the back: the launcher is in front");
        return true;
    }

    private static void destroy(Entry e) {
        try {
            Activity a = e.controller.get();
            if (!e.stopped) {
                e.controller.pause().stop();
            }
            if (!a.isDestroyed()) {
                e.controller.destroy();
            }
        } catch (RuntimeException ex) {
            // An activity that fails on its way out is gone all the same.
        }
    }

    // ---------------------------------------------------------------- the user's actions

    /**
     * Taps the shown view whose text or id name is the given one, or, for "{@code <text> <n>}", the
     * n-th such view from the top. Only the window in front (a popup or dialog over the screen)
     * takes the tap; the view is scrolled into sight first, then a finger's down and up at its
     * centre go to the window, so the view on top at that point gets them, and the tap's click
     * runs. "{@code <text> at <x> <y>}" taps that point of the view instead, in pixels from its top
     * left.
     */
    public void tap(String what) {
        inFront();
        java.util.regex.Matcher point = AT.matcher(what);
        if (point.matches()) {
            what = point.group(1);
        }
        View root = roots().get(0);
        View v = reveal(root, what, 1);
        java.util.regex.Matcher nth = NTH.matcher(what);
        if (v == null && nth.matches()) {
            v = reveal(root, nth.group(1), Integer.parseInt(nth.group(2)));
        }
        if (v == null) {
            throw new AssertionError((find(what) != null ? "'" + what + "' is behind the window in front"
                    : "nothing to tap named '" + what + "'") + " on " + describe());
        }
        View clickable = v;
        while (clickable.getParent() instanceof View && !clickable.isClickable()) {
            clickable = (View) clickable.getParent();
        }
        if (!clickable.isEnabled()) {
            log.add("'" + what + "' is disabled");
        }
        if (point.matches()) {
            tapAt(root, v, Float.parseFloat(point.group(2)), Float.parseFloat(point.group(3)));
        } else {
            tapAt(root, v);
        }
        clickRuns();
    }

    /** Lets the app's clock pass until a tap's click has run (a list clicks a row once it has shown pressed). */
    private void clickRuns() {
        long end = android.os.SystemClock.uptimeMillis() + android.view.ViewConfiguration.getPressedStateDuration() + 20;
        while (android.os.SystemClock.uptimeMillis() < end) {
            step();
        }
    }

    /** The n-th view named so in root, scrolled into sight; the lists and scroll views are scrolled on until it shows. */
    private View reveal(View root, String what, int n) {
        for (int page = 0; page < 50; page++) {
            List<View> found = new ArrayList<>();
            find(root, what, found);
            if (found.size() >= n) {
                View v = found.get(n - 1);
                v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
                step();
                return v;
            }
            if (!scrollOn(root)) {
                return null;
            }
            step();
        }
        return null;
    }

    /** Scrolls the first view in v that can scroll down on by half its height, as a swipe would. */
    private static boolean scrollOn(View v) {
        if (!v.isShown() || !(v instanceof ViewGroup)) {
            return false;
        }
        if (v.canScrollVertically(1)) {
            if (v instanceof AbsListView) {
                ((AbsListView) v).scrollListBy(v.getHeight() / 2);
            } else {
                v.scrollBy(0, v.getHeight() / 2);
            }
            return true;
        }
        ViewGroup g = (ViewGroup) v;
        for (int i = 0; i < g.getChildCount(); i++) {
            if (scrollOn(g.getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    /** A finger's down and up at the centre of the shown part of v, sent to the window of root. */
    private static void tapAt(View root, View v) {
        Rect shown = new Rect();
        if (!v.getGlobalVisibleRect(shown)) {
            throw new AssertionError("'" + v + "' is not on screen");
        }
        tapAt(root, shown.exactCenterX(), shown.exactCenterY());
    }

    /** A finger's down and up at (x, y) of v, in pixels from its top left, sent to the window of root. */
    private static void tapAt(View root, View v, float x, float y) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        tapAt(root, at[0] + x, at[1] + y);
    }

    /** A finger's down and up at (x, y) on the screen, sent to the window of root. */
    private static void tapAt(View root, float x, float y) {
        long now = android.os.SystemClock.uptimeMillis();
        touch(root, now, now, MotionEvent.ACTION_DOWN, x, y);
        touch(root, now, now + 50, MotionEvent.ACTION_UP, x, y);
    }

    /** One event of a finger's touch at (x, y) on the screen, sent to the window of root. */
    private static void touch(View root, long downTime, long eventTime, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(downTime, eventTime, action, x, y, 0);
        e.setSource(InputDevice.SOURCE_TOUCHSCREEN);
        root.dispatchTouchEvent(e);
        e.recycle();
    }

    /** Types text into the edit field with the given id name. */
    public void type(String idName, String text) {
        inFront();
        View v = find(idName);
        if (v instanceof ViewGroup && !(v instanceof EditText)) {
            v = firstEditText((ViewGroup) v);
        }
        if (!(v instanceof EditText)) {
            throw new AssertionError("no edit field '" + idName + "' on " + describe());
        }
        ((EditText) v).setText(text);
    }

    private static View firstEditText(ViewGroup g) {
        for (int i = 0; i < g.getChildCount(); i++) {
            View c = g.getChildAt(i);
            View found = c instanceof EditText ? c : c instanceof ViewGroup ? firstEditText((ViewGroup) c) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Presses Back: a popup in front that holds the focus or a dialog takes it first. */
    public void back() {
        inFront();
        PopupWindow popup = frontPopup();
        Dialog dialog = frontDialog();
        if (popup != null && popup.isFocusable() && roots().get(0) == popup.getContentView().getRootView()) {
            popup.dismiss();
        } else if (dialog != null) {
            dialog.onBackPressed();
        } else if (current() != null) {
            current().onBackPressed();
        }
    }

    /**
     * Picks the options-menu item with the given title (or id name) on the screen in front: an item
     * shown as an action view is tapped there, any other is picked from the action bar's menu.
     */
    public void menu(String title) {
        inFront();
        View decor = current().getWindow().getDecorView();
        if (roots().get(0) != decor) {
            throw new AssertionError("the menu is behind the window in front on " + describe());
        }
        View bar = findClass(decor, android.support.v7.widget.ActionMenuView.class);
        Menu menu = bar == null ? null : ((android.support.v7.widget.ActionMenuView) bar).getMenu();
        for (int i = 0; menu != null && i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.isVisible() && matches(item.getTitle(), item.getItemId(), title)) {
                View action = item.getActionView();
                if (action != null && action.isShown()) {
                    tapAt(decor, action);
                } else {
                    menu.performIdentifierAction(item.getItemId(), 0);
                }
                clickRuns();
                return;
            }
        }
        throw new AssertionError("no menu item '" + title + "' on " + describe());
    }

    /** Refuses the user's actions on the app's screens while its task is behind the launcher. */
    private void inFront() {
        if (background) {
            throw new AssertionError("the app is in the background, the launcher in front");
        }
    }

    private static View findClass(View v, Class<?> cls) {
        if (cls.isInstance(v)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = findClass(((ViewGroup) v).getChildAt(i), cls);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private boolean matches(CharSequence text, int id, String what) {
        // Spaces as a user reads them: times and units may use no-break spaces.
        if (text != null && text.toString().replaceAll("[\\u00a0\\u2009\\u202f]", " ").trim().equalsIgnoreCase(what)) {
            return true;
        }
        if (id > 0) {
            try {
                return RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id).equals(what);
            } catch (RuntimeException e) {
                return false;
            }
        }
        return false;
    }

    /** The dialog showing over the screen in front (one of another screen is behind it). */
    private Dialog frontDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Activity owner = activityOf(shown.get(i).getContext());
            if (!background && shown.get(i).isShowing() && (owner == null || current() == null || owner == current())) {
                return shown.get(i);
            }
        }
        return null;
    }

    /**
     * The root views in front, topmost first: a showing popup and dialog, the one the window manager
     * added last on top, then the current screen.
     */
    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        PopupWindow popup = frontPopup();
        if (popup != null) {
            roots.add(popup.getContentView().getRootView());
        }
        Dialog dialog = frontDialog();
        if (dialog != null && dialog.getWindow() != null) {
            View decor = dialog.getWindow().getDecorView();
            List<View> added = android.view.WindowManagerGlobal.getInstance().getWindowViews();
            roots.add(roots.isEmpty() || added.indexOf(decor) > added.indexOf(roots.get(0)) ? 0 : 1, decor);
        }
        if (current() != null) {
            roots.add(current().getWindow().getDecorView());
        }
        return roots;
    }

    /** The popup showing over the screen in front. */
    private PopupWindow frontPopup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return !background && popup != null && popup.isShowing() && popup.getContentView() != null
                && (activityOf(popup.getContentView().getContext()) == current()
                || activityOf(popup.getContentView().getContext()) == null) ? popup : null;
    }

    private static Activity activityOf(android.content.Context context) {
        while (context instanceof android.content.ContextWrapper && !(context instanceof Activity)) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    public View find(String what) {
        List<View> found = new ArrayList<>();
        for (View root : roots()) {
            find(root, what, found);
        }
        return found.isEmpty() ? null : found.get(0);
    }

    /** Adds the shown views in v whose text or id name is what, from the top. */
    private void find(View v, String what, List<View> found) {
        if (!v.isShown()) {
            return;
        }
        if (matches(v instanceof TextView ? ((TextView) v).getText() : null, v.getId(), what)) {
            found.add(v);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                find(g.getChildAt(i), what, found);
            }
        }
    }

    // ---------------------------------------------------------------- what the user sees

    /** The screen in front (its class, a dialog if one shows) and the texts it shows. */
    public String describe() {
        StringBuilder sb = new StringBuilder();
        Activity a = current();
        sb.append("screen: ").append(background ? "(launcher)" : a == null ? "(none)" : a.getClass().getName()).append('\n');
        Dialog dialog = frontDialog();
        if (dialog != null) {
            sb.append("dialog: ").append(dialog.getClass().getName()).append('\n');
        }
        for (String line : log) {
            sb.append("  (").append(line).append(")\n");
        }
        log.clear();
        for (View root : roots()) {
            List<String> texts = new ArrayList<>();
            collect(root, texts, true);
            for (String t : texts) {
                sb.append("  ").append(t).append('\n');
            }
        }
        return sb.toString();
    }

    /** The texts shown on the screen in front, dialog first. */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        for (View root : roots()) {
            collect(root, texts, false);
        }
        return texts;
    }

    /** Adds the texts shown in v, and with marks "[x]" or "[ ]" for each check box, radio button or switch. */
    private static void collect(View v, List<String> out, boolean marks) {
        if (!v.isShown()) {
            return;
        }
        if (marks && v instanceof CompoundButton) {
            out.add(((CompoundButton) v).isChecked() ? "[x]" : "[ ]");
        }
        if (v instanceof TextView) {
            CharSequence text = ((TextView) v).getText();
            if (text != null && text.toString().trim().length() > 0) {
                String s = text.toString().trim().replace('\n', ' ');
                out.add(v instanceof EditText ? "[" + s + "]" : s);
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out, marks);
            }
        }
    }

    /** Saves a PNG of the screen in front (a popup or dialog drawn over it), or of the launcher's empty home screen. */
    public void savePng(File file) throws IOException {
        List<View> roots = roots();
        if (background) {
            View home = new View(RuntimeEnvironment.getApplication());
            home.layout(0, 0, home.getResources().getDisplayMetrics().widthPixels,
                    home.getResources().getDisplayMetrics().heightPixels);
            home.setBackgroundColor(android.graphics.Color.BLACK);
            roots.add(home);
        }
        if (roots.isEmpty()) {
            return;
        }
        View screen = roots.get(roots.size() - 1);
        int w = Math.max(1, screen.getWidth());
        int h = Math.max(1, screen.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        for (int i = roots.size() - 2; i >= 0; i--) {
            View over = roots.get(i);
            int[] at = new int[2];
            over.getLocationOnScreen(at);
            canvas.save();
            canvas.translate(at[0] > 0 || at[1] > 0 ? at[0] : (w - over.getWidth()) / 2f,
                    at[0] > 0 || at[1] > 0 ? at[1] : (h - over.getHeight()) / 2f);
            over.draw(canvas);
            canvas.restore();
        }
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Installs the account app, as a phone of this kind has it: its package, its bound service and
     * its screens that answer the app's account intents (the stand-ins), with no account yet.
     */
    public static void installAccountApp() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = RequestService.ACCOUNT_TYPE;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = RequestService.ACCOUNT_TYPE;
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.installPackage(info);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(RequestService.ACCOUNT_TYPE, RequestService.class.getName()),
                RequestService.binder(app));
        ComponentName screens = new ComponentName(RequestService.ACCOUNT_TYPE, AccountAppActivity.class.getName());
        IntentFilter filter = new IntentFilter();
        for (String action : new String[] {RequestService.ACTION_SIGNIN_POPUP, RequestService.ACTION_REQUEST_ACCESSTOKEN,
                RequestService.ACTION_CONFIRM_PASSWORD_POPUP, RequestService.ACTION_ACCOUNT_SETTING}) {
            filter.addAction(action);
        }
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addActivityIfNotPresent(screens);
        pm.clearIntentFilterForActivity(screens);
        pm.addIntentFilterForActivity(screens, filter);
    }

    /**
     * Taps the shown map in the window in front where that point of the world is on screen: a
     * finger's down and up there go to the window, so whatever is on top there takes them, and the
     * tap's click runs.
     */
    public void map(double latitude, double longitude) {
        inFront();
        View root = roots().get(0);
        View v = findClass(root, com.google.android.gms.maps.MapView.class);
        if (v == null || !v.isShown()) {
            throw new AssertionError("no map on " + describe());
        }
        android.graphics.Point point = ((com.google.android.gms.maps.MapView) v).getMap().getProjection()
                .toScreenLocation(new com.google.android.gms.maps.model.LatLng(latitude, longitude));
        tapAt(root, v, point.x, point.y);
        clickRuns();
    }

    /** Drags the shown view with that text or id name by (dx, dy) pixels: a finger's down, moves and up, sent to the window in front. */
    public void drag(String what, float dx, float dy) {
        press(what, 0, dx, dy);
    }

    /**
     * Long-presses the shown view with that text or id name: a finger held down at its centre past
     * the long-press time (a list counts it from its tap time), then moved by (dx, dy) pixels and
     * lifted, sent to the window in front.
     */
    public void hold(String what, float dx, float dy) {
        press(what, android.view.ViewConfiguration.getTapTimeout() + android.view.ViewConfiguration.getLongPressTimeout(), dx, dy);
    }

    /** A finger's down at the centre of the shown view named what, held for holdMs of the app's clock, then moved by (dx, dy) in steps and lifted. */
    private void press(String what, long holdMs, float dx, float dy) {
        inFront();
        View v = find(what);
        Rect shown = new Rect();
        if (v == null || !v.getGlobalVisibleRect(shown)) {
            throw new AssertionError("nothing to press named '" + what + "' on " + describe());
        }
        View root = roots().get(0);
        long down = SystemClock.uptimeMillis();
        int moves = 10;
        for (int i = 0; i <= moves + 1; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i <= moves ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
            float part = Math.min(i, moves) / (float) moves;
            touch(root, down, SystemClock.uptimeMillis(), action, shown.exactCenterX() + dx * part, shown.exactCenterY() + dy * part);
            do {
                step();
            } while (i == 0 && SystemClock.uptimeMillis() <= down + holdMs);
        }
    }
}
