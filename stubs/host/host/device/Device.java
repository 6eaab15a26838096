/*
 * Stand-in for the phone the app runs on: Robolectric is the Android host. It boots the app as Android
 * would (the Application from the manifest, then the launcher activity), keeps the activity stack
 * (starts, finishes, results, launch modes, permission requests answered "allow") and carries out the
 * commands a user would give: screen, tap, type, key, back, rotate, wait, shot, start, picture, usb.
 * The phone's camera, gallery and crop apps are there once `picture <file>` names the picture they answer with.
 * A phone is not rebuilt here; this is the plain stand-in that lets the project's code run.
 */
package host.device;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.net.Uri;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for an Android phone under Robolectric. boot() starts the launcher activity, and
 * settle() runs the main looper and turns the starts, finishes and permission requests the app
 * recorded into pushes and pops on one list that serves as the back stack. run() and serve() carry
 * out text commands, each followed by settle(). Unlike a phone there is only one task, and no user
 * ever decides anything: every permission is granted and every picture request is answered from
 * the named file.
 */
public class Device {
    /** An activity on the stack, and the request code it was started with by the one below (-1: none). */
    static class Entry {
        final ActivityController<? extends Activity> controller;
        final int requestCode;

        Entry(ActivityController<? extends Activity> controller, int requestCode) {
            this.controller = controller;
            this.requestCode = requestCode;
        }

        Activity activity() {
            return controller.get();
        }
    }

    final List<Entry> stack = new ArrayList<>();
    final PrintStream out;
    private ShadowActivity.PermissionsRequest answeredPermissions;
    private CharSequence shownToast;
    /** The phone's camera, gallery and crop apps: there only once a picture is named. */
    static final ComponentName PICTURES = new ComponentName("com.android.gallery3d", "com.android.gallery3d.app.Pictures");
    private File picture;
    /** The phone's storage: the folder stubs/start names (kept from start to start), else one for this run. */
    private static final File HOME = new File(System.getProperty("device.home",
            new File(System.getProperty("java.io.tmpdir"), "device-" + System.nanoTime()).getPath())).getAbsoluteFile();
    private static final File SDCARD = new File(HOME, "sdcard");
    /** "name[k]": the item at position k of a list or grid; "key n": the n-th view that key finds. */
    private static final Pattern ITEM = Pattern.compile("(.+)\\[(\\d+)]");
    private static final Pattern NTH = Pattern.compile("(.+?)\\s+(\\d+)");

    public Device(PrintStream out) {
        this.out = out;
    }

    public static Device boot(PrintStream out) {
        Device device = new Device(out);
        if (System.getProperty("device.home") != null) {
            // as on a phone: the app's private data (settings, files) kept from start to start; taken in
            // before the app is created (DeviceSession's application is lazy)
            File data = new File(HOME, "data");
            data.mkdirs();
            try {
                java.nio.file.Files.createSymbolicLink(
                        RuntimeEnvironment.getTempDirectory().getBasePath().resolve("com.valteza.ct-dataDir"), data.toPath());
            } catch (IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
        }
        // as on a phone: one external storage, kept from boot to boot, with the public folders (Pictures, ...) in it
        SDCARD.mkdirs();
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(SDCARD.toPath());
        org.robolectric.shadows.ShadowEnvironment.setExternalStoragePublicDirectory(SDCARD.toPath());
        // a phone's framework classes are loaded before any app starts (zygote), the microphone's among them
        AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        device.launch(launch, -1);
        device.settle();
        return device;
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).activity();
    }

    // ---------------------------------------------------------------- the activity stack

    private void launch(Intent intent, int requestCode) {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName component = intent.getComponent();
        if (component == null) {
            component = intent.resolveActivity(app.getPackageManager());
        }
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
            return; // the system's permission dialog: answered "allow" in settle()
        }
        if (component == null) {
            out.println("device: no app handles " + intent);
            if (requestCode >= 0 && top() != null) {
                Shadows.shadowOf(top()).callOnActivityResult(requestCode, Activity.RESULT_CANCELED, null);
            }
            return;
        }
        if (component.equals(PICTURES)) {
            answerPicture(intent, requestCode);
            return;
        }
        ActivityInfo info;
        try {
            info = app.getPackageManager().getActivityInfo(component, 0);
        } catch (PackageManager.NameNotFoundException e) {
            // An activity missing from the manifest also throws ActivityNotFoundException on a
            // phone. Here it only prints and returns, and a caller waiting with a request code
            // gets no result at all.
            out.println("device: activity not declared: " + component.getClassName());
            return;
        }
        // There are no separate tasks: FLAG_ACTIVITY_NEW_TASK, singleInstance and task affinities
        // are ignored, and singleTask counts as clear-top within this one stack. Unlike Android,
        // CLEAR_TOP alone on a standard activity also reuses the found instance through
        // onNewIntent, where a phone finishes and recreates it.
        boolean clearTop = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0
                || info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK;
        boolean single = clearTop || info.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP
                || (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
        for (int i = stack.size() - 1; i >= 0; i--) {
            Entry entry = stack.get(i);
            if (!entry.activity().getClass().getName().equals(component.getClassName())) {
                continue;
            }
            if (single && (clearTop || i == stack.size() - 1)) {
                while (stack.size() - 1 > i) {
                    Entry above = stack.remove(stack.size() - 1);
                    above.controller.pause().stop().destroy();
                }
                entry.controller.newIntent(intent);
                entry.controller.resume();
                return;
            }
            break;
        }
        Activity below = top();
        if (below != null) {
            ActivityController<? extends Activity> belowController = stack.get(stack.size() - 1).controller;
            belowController.pause();
        }
        try {
            Class<? extends Activity> type = Class.forName(component.getClassName()).asSubclass(Activity.class);
            intent.setComponent(component);
            ActivityController<? extends Activity> controller = org.robolectric.Robolectric.buildActivity(type, intent);
            stack.add(new Entry(controller, requestCode));
            controller.setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if (below != null && !below.isFinishing() && covers(top())) {
            stack.get(stack.size() - 2).controller.stop();
        }
    }

    /** Whether the activity hides the one below it: its window is neither floating nor translucent. */
    static boolean covers(Activity activity) {
        TypedArray window = activity.getTheme().obtainStyledAttributes(
                new int[] {android.R.attr.windowIsFloating, android.R.attr.windowIsTranslucent});
        boolean covers = !window.getBoolean(0, false) && !window.getBoolean(1, false);
        window.recycle();
        return covers;
    }

    /** As the camera (writes the picture to EXTRA_OUTPUT), gallery (returns its uri) or crop app (a centre square) would. */
    private void answerPicture(Intent intent, int requestCode) {
        Intent data = null;
        try {
            if (Intent.ACTION_GET_CONTENT.equals(intent.getAction())) {
                data = new Intent().setData(Uri.fromFile(picture));
            } else {
                Uri output = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
                android.content.ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
                try (OutputStream stream = resolver.openOutputStream(output)) {
                    if (intent.getData() == null) {
                        java.nio.file.Files.copy(picture.toPath(), stream);
                    } else {
                        Bitmap source;
                        try (InputStream in = resolver.openInputStream(intent.getData())) {
                            source = BitmapFactory.decodeStream(in);
                        }
                        // Every crop request is answered with the largest centred square, as JPEG
                        // at quality 90. Any size or aspect extras in the intent are ignored.
                        int side = Math.min(source.getWidth(), source.getHeight());
                        Bitmap.createBitmap(source, (source.getWidth() - side) / 2, (source.getHeight() - side) / 2, side, side)
                                .compress(Bitmap.CompressFormat.JPEG, 90, stream);
                    }
                }
            }
        } catch (IOException | RuntimeException e) {
            out.println("device: the picture app failed: " + e);
            Shadows.shadowOf(top()).callOnActivityResult(requestCode, Activity.RESULT_CANCELED, null);
            return;
        }
        out.println("device: " + intent.getAction() + " answered with " + picture);
        Shadows.shadowOf(top()).callOnActivityResult(requestCode, Activity.RESULT_OK, data);
    }

    /** Names the picture the camera and gallery apps answer with; they are installed the first time. */
    public void picture(String file) {
        if (picture == null) {
            org.robolectric.shadows.ShadowPackageManager apps = Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
            IntentFilter camera = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
            IntentFilter images = new IntentFilter(Intent.ACTION_GET_CONTENT);
            images.addAction("com.android.camera.action.CROP");
            camera.addCategory(Intent.CATEGORY_DEFAULT);
            images.addCategory(Intent.CATEGORY_DEFAULT);
            try {
                images.addDataType("image/*");
                apps.addActivityIfNotPresent(PICTURES);
                apps.addIntentFilterForActivity(PICTURES, camera);
                apps.addIntentFilterForActivity(PICTURES, images);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        picture = new File(file).getAbsoluteFile();
    }

    /** Runs what is due on the main looper and follows the app's starts, finishes and permission requests. */
    public void settle() {
        for (int round = 0; round < 50; round++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            boolean changed = false;
            List<ShadowActivity.IntentForResult> started = startedActivities();
            for (ShadowActivity.IntentForResult next : started) {
                launch(next.intent, next.requestCode);
                changed = true;
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                Entry entry = stack.get(i);
                if (!entry.activity().isFinishing() && !entry.activity().isDestroyed()) {
                    continue;
                }
                boolean wasTop = i == stack.size() - 1;
                stack.remove(i);
                ShadowActivity shadow = Shadows.shadowOf(entry.activity());
                if (!entry.activity().isDestroyed()) {
                    entry.controller.pause().stop().destroy();
                }
                if (i > 0 && entry.requestCode >= 0) {
                    Shadows.shadowOf(stack.get(i - 1).activity()).callOnActivityResult(entry.requestCode,
                            shadow.getResultCode(), shadow.getResultIntent());
                }
                if (wasTop && !stack.isEmpty()) {
                    ActivityController<? extends Activity> now = stack.get(stack.size() - 1).controller;
                    if (covers(entry.activity())) {
                        now.restart(); // it was stopped under the one that closed (only paused under a floating one)
                    }
                    now.resume();
                }
                changed = true;
            }
            Activity top = top();
            if (top != null) {
                ShadowActivity.PermissionsRequest request = Shadows.shadowOf(top).getLastRequestedPermission();
                if (request != null && request != answeredPermissions) {
                    answeredPermissions = request;
                    Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
                    // Each entry stays 0, which is PackageManager.PERMISSION_GRANTED, and all
                    // requested permissions are granted at once. No dialog is shown, and unlike a
                    // phone the user can never deny one.
                    int[] results = new int[request.requestedPermissions.length];
                    top.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
                    changed = true;
                }
            }
            if (!changed) {
                return;
            }
        }
    }

    /** The activities the app started since the last look, oldest first (Robolectric keeps them newest last). */
    private static List<ShadowActivity.IntentForResult> startedActivities() {
        ShadowInstrumentation instrumentation = Shadows.shadowOf(InstrumentationRegistry.getInstrumentation());
        List<ShadowActivity.IntentForResult> started = new ArrayList<>();
        try {
            Method nextForResult = ShadowInstrumentation.class.getDeclaredMethod("getNextStartedActivityForResult");
            Method next = ShadowInstrumentation.class.getDeclaredMethod("getNextStartedActivity");
            nextForResult.setAccessible(true);
            next.setAccessible(true);
            for (Object one; (one = nextForResult.invoke(instrumentation)) != null; ) {
                next.invoke(instrumentation);
                started.add(0, (ShadowActivity.IntentForResult) one);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return started;
    }

    /** Lets the app's loopers, threads and clock run for ms milliseconds. */
    public void waitFor(long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            tick();
        }
    }

    /** What a phone does in 10 ms: runs what falls due on the main looper, follows the app's starts, draws. */
    private void tick() {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        settle();
        drawFrame();
    }

    /** Draws the changed windows as the screen's frames would; drawing runs views' scrolls (a drawer sliding open). */
    private void drawFrame() {
        for (View root : windows()) {
            if (root.isDirty() && root.getWidth() > 0 && root.getHeight() > 0) {
                Bitmap frame = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(frame));
                frame.recycle();
            }
        }
    }

    // ---------------------------------------------------------------- views

    /** The windows the user sees, topmost first: a showing dialog, then the foreground activity. */
    List<View> windows() {
        List<View> roots = new ArrayList<>();
        Dialog dialog = topDialog();
        if (dialog != null) {
            roots.add(dialog.getWindow().getDecorView());
        }
        if (top() != null) {
            roots.add(top().getWindow().getDecorView());
        }
        return roots;
    }

    /** The showing dialog over the foreground activity (not one left under an activity started since), or null. */
    Dialog topDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        boolean onTop = dialog != null && dialog.isShowing() && dialog.getWindow() != null
                && (ownerOf(dialog) == null || ownerOf(dialog) == top());
        return onTop ? dialog : null;
    }

    /** The activity a dialog was made for (its window lies over that activity's only), or null. */
    static Activity ownerOf(Dialog dialog) {
        Context context = dialog.getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    static boolean shown(View view) {
        return view.isShown() && view.getWidth() >= 0;
    }

    String idName(View view) {
        if (view.getId() == View.NO_ID) {
            return null;
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Finds a visible view by its id name, its text or its hint, topmost window first. */
    public View find(String key) {
        return find(key, 1);
    }

    /**
     * Finds the n-th visible view (from 1, in the order screen lists them) by its id name, its text or its
     * hint; as name[k], the item at position k of the list or grid with that id.
     */
    public View find(String key, int n) {
        Matcher item = ITEM.matcher(key);
        List<View> found = new ArrayList<>();
        for (View root : windows()) {
            collect(root, item.matches() ? item.group(1) : key, found);
        }
        if (found.size() < n) {
            return null;
        }
        View view = found.get(n - 1);
        if (item.matches() && view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            return list.getChildAt(Integer.parseInt(item.group(2)) - list.getFirstVisiblePosition());
        }
        return item.matches() ? null : view;
    }

    private void collect(View view, String key, List<View> found) {
        if (!shown(view)) {
            return;
        }
        if (key.equals(idName(view))) {
            found.add(view);
        } else if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (key.equals(String.valueOf(text.getText())) || (text.getHint() != null && key.equals(text.getHint().toString()))) {
                found.add(view);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), key, found);
            }
        }
    }

    public String screen() {
        StringBuilder text = new StringBuilder();
        Activity top = top();
        text.append("activity: ").append(top == null ? "none" : top.getClass().getName()).append('\n');
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        if (toast != null) {
            text.append("toast: ").append(toast).append('\n');
        }
        List<View> roots = windows();
        for (int i = 0; i < roots.size(); i++) {
            if (i == 0 && roots.size() > 1) {
                text.append("dialog:\n");
            }
            describe(roots.get(i), 1, text);
        }
        return text.toString();
    }

    private void describe(View view, int depth, StringBuilder text) {
        if (!shown(view)) {
            return;
        }
        String id = idName(view);
        if (id == null && view.getParent() instanceof AdapterView && idName((View) view.getParent()) != null) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            id = idName(list) + "[" + list.getPositionForView(view) + "]";
        }
        CharSequence words = null;
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            words = textView.getText().length() > 0 ? textView.getText()
                    : textView.getHint() != null ? "(hint) " + textView.getHint() : null;
        }
        boolean worth = id != null || (words != null && words.length() > 0) || view instanceof Checkable;
        if (worth) {
            for (int i = 0; i < depth; i++) {
                text.append("  ");
            }
            text.append(view.getClass().getSimpleName());
            if (id != null) {
                text.append(" #").append(id);
            }
            if (words != null && words.length() > 0) {
                text.append(" \"").append(words.toString().replace('\n', ' ')).append('"');
            }
            if (view instanceof Checkable) {
                text.append(((Checkable) view).isChecked() ? " [checked]" : " [unchecked]");
            }
            if (!view.isEnabled()) {
                text.append(" [disabled]");
            }
            text.append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), worth ? depth + 1 : depth, text);
            }
        }
    }

    // ---------------------------------------------------------------- the user's commands

    /** Taps the view found by key, or by "key n" its n-th match. */
    public void tap(String key) {
        View view = find(key);
        Matcher nth = NTH.matcher(key);
        if (view == null && nth.matches()) {
            view = find(nth.group(1), Integer.parseInt(nth.group(2)));
        }
        if (view == null) {
            throw new IllegalArgumentException("no visible view " + key);
        }
        for (View item = view; item.getParent() instanceof View; item = (View) item.getParent()) {
            if (item.getParent() instanceof AdapterView && !(item.getParent() instanceof AbsListView && item.hasOnClickListeners())) {
                AdapterView<?> list = (AdapterView<?>) item.getParent();
                int position = list.getPositionForView(item);
                list.performItemClick(item, position, list.getItemIdAtPosition(position));
                settle();
                return;
            }
        }
        View clickable = view;
        while (!clickable.isClickable() && clickable.getParent() instanceof View) {
            clickable = (View) clickable.getParent();
        }
        View target = clickable.isClickable() ? clickable : view;
        if (!target.isEnabled()) {
            out.println("device: " + key + " is disabled");
            return;
        }
        target.performClick();
        settle();
    }

    public void type(String key, String words) {
        View view = find(key);
        if (!(view instanceof EditText)) {
            throw new IllegalArgumentException("no visible text field " + key);
        }
        EditText field = (EditText) view;
        field.requestFocus();
        field.getText().clear();
        // Characters go straight into the Editable, so TextWatchers fire, but no InputConnection
        // or key events are involved. An OnKeyListener that a phone's keyboard might reach never
        // sees them.
        for (char c : words.toCharArray()) {
            field.getText().append(c);
        }
        field.setSelection(field.getText().length());
        settle();
    }

    public void key(String key, String action) {
        View view = find(key);
        if (!(view instanceof TextView)) {
            throw new IllegalArgumentException("no visible text field " + key);
        }
        int code;
        switch (action.toLowerCase()) {
            case "done": code = EditorInfo.IME_ACTION_DONE; break;
            case "go": code = EditorInfo.IME_ACTION_GO; break;
            case "search": code = EditorInfo.IME_ACTION_SEARCH; break;
            case "send": code = EditorInfo.IME_ACTION_SEND; break;
            case "next": code = EditorInfo.IME_ACTION_NEXT; break;
            default: code = Integer.parseInt(action);
        }
        ((TextView) view).onEditorAction(code);
        settle();
    }

    /** A finger drawn across the view, from its middle, a distance of half the screen (up, down, left, right). */
    public void swipe(String key, String direction) {
        View view = find(key);
        if (view == null) {
            throw new IllegalArgumentException("no visible view " + key);
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View root = view.getRootView();
        float dx = direction.equals("left") ? -root.getWidth() / 2f : direction.equals("right") ? root.getWidth() / 2f : 0;
        float dy = direction.equals("up") ? -root.getHeight() / 2f : direction.equals("down") ? root.getHeight() / 2f : 0;
        long downTime = SystemClock.uptimeMillis();
        int steps = 10;
        root.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= steps; i++) {
            long now = downTime + i * 16L;
            root.dispatchTouchEvent(MotionEvent.obtain(downTime, now, MotionEvent.ACTION_MOVE, x + dx * i / steps, y + dy * i / steps, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime + (steps + 1) * 16L, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        settle();
    }

    public void back() {
        Dialog dialog = topDialog();
        if (dialog != null) {
            // onBackPressed is called directly rather than through a back key event, so an app's
            // onKeyDown or dispatchKeyEvent handling of the back key is skipped, unlike on a
            // phone.
            dialog.onBackPressed();
        } else if (top() != null) {
            top().onBackPressed();
        }
        settle();
    }

    public void rotate(String orientation) {
        boolean land = orientation.startsWith("land");
        RuntimeEnvironment.setQualifiers(land ? "+land" : "+port");
        Configuration config = new Configuration(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        config.orientation = land ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
        if (!stack.isEmpty()) {
            // Only the top activity gets the new configuration. On a phone the activities below
            // are recreated for it when they come back; here they are resumed as they were.
            stack.get(stack.size() - 1).controller.configurationChange(config);
        }
        settle();
    }

    public void shot(String file) throws IOException {
        List<View> roots = windows();
        if (roots.isEmpty()) {
            throw new IllegalStateException("nothing on the screen");
        }
        View base = roots.get(roots.size() - 1);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, base.getWidth()), Math.max(1, base.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        base.draw(canvas);
        if (roots.size() > 1) {
            View dialog = roots.get(0);
            canvas.drawColor(0x66000000);
            canvas.save();
            // The dialog is always drawn centred over a dimmed base, whatever gravity or position
            // its window's layout parameters ask for, where a phone places it by those parameters.
            canvas.translate((base.getWidth() - dialog.getWidth()) / 2f, (base.getHeight() - dialog.getHeight()) / 2f);
            dialog.draw(canvas);
            canvas.restore();
        }
        File target = new File(file).getAbsoluteFile();
        if (target.getParentFile() != null) {
            target.getParentFile().mkdirs();
        }
        try (OutputStream stream = new FileOutputStream(target)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        out.println("shot: " + target + " " + target.length() + " bytes");
    }

    /** As `am start` would: an activity class (full, or relative to the package) and key=value extras. */
    public void start(String activity, List<String> extras) {
        Application app = RuntimeEnvironment.getApplication();
        String name = activity.startsWith(".") ? app.getPackageName() + activity : activity;
        Intent intent = new Intent().setClassName(app, name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        for (String extra : extras) {
            int eq = extra.indexOf('=');
            String key = extra.substring(0, eq);
            String value = extra.substring(eq + 1);
            if (key.endsWith(":int")) {
                intent.putExtra(key.substring(0, key.length() - 4), Integer.parseInt(value));
            } else if (key.endsWith(":bool")) {
                intent.putExtra(key.substring(0, key.length() - 5), Boolean.parseBoolean(value));
            } else {
                intent.putExtra(key, value);
            }
        }
        launch(intent, -1);
        settle();
    }

    /** Plugs a USB device of the given class (14: video) in or out: the system's broadcast with the device. */
    public void usb(String action, int deviceClass) {
        // Every plugged device has the same path, ids and names; only the class changes, along
        // with the last flag, which is set only for class 14.
        UsbDevice dev = new UsbDevice.Builder("/dev/bus/usb/001/002", 0x0bda, 0x5846, deviceClass, 0, 0, "Stand-in",
                "USB device", "1.0", new UsbConfiguration[0], null, false, false, false, false, deviceClass == 14)
                .build(new IUsbSerialReader.Default());
        String name = action.equals("attach") ? UsbManager.ACTION_USB_DEVICE_ATTACHED : UsbManager.ACTION_USB_DEVICE_DETACHED;
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(name).putExtra(UsbManager.EXTRA_DEVICE, dev));
        settle();
    }

    /** Carries out one command line; returns false for an unknown command. */
    public boolean run(String line) throws IOException {
        String[] words = line.trim().split("\\s+", 3);
        if (words[0].isEmpty() || words[0].startsWith("#")) {
            return true;
        }
        switch (words[0]) {
            case "screen": out.print(screen()); break;
            case "tap": tap(line.trim().substring(4).trim()); break;
            case "type": type(words[1], words.length > 2 ? words[2] : ""); break;
            case "key": key(words[1], words[2]); break;
            case "back": back(); break;
            case "swipe": swipe(words[1], words[2]); break;
            case "rotate": rotate(words[1]); break;
            case "wait": waitFor(Long.parseLong(words[1])); break;
            case "shot": shot(words[1]); break;
            case "picture": picture(words[1]); break;
            case "usb": usb(words[1], Integer.parseInt(words[2])); break;
            case "start": {
                String[] all = line.trim().split("\\s+");
                List<String> extras = new ArrayList<>();
                for (int i = 2; i < all.length; i++) {
                    extras.add(all[i]);
                }
                start(all[1], extras);
                break;
            }
            default:
                return false;
        }
        reportToast();
        return true;
    }

    private void reportToast() {
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && toast != shownToast) {
            shownToast = toast;
            out.println("toast: " + toast);
        }
    }

    /** Reads commands from standard input, one a line, until EOF; between them the phone keeps running. */
    public void serve(BufferedReader in) throws InterruptedException {
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        String end = new String("end");
        Thread reader = new Thread(() -> {
            try {
                for (String line; (line = in.readLine()) != null; ) {
                    lines.add(line);
                }
            } catch (IOException e) {
                out.println("device: " + e);
            }
            lines.add(end);
        }, "device input");
        reader.setDaemon(true);
        reader.start();
        for (String line; (line = lines.poll(10, TimeUnit.MILLISECONDS)) != end; ) {
            try {
                if (line == null) {
                    tick();
                    reportToast();
                } else if (!run(line)) {
                    out.println("device: unknown command: " + line);
                }
            } catch (IOException | RuntimeException e) {
                out.println("device: " + line + ": " + e);
            }
            out.flush();
        }
    }

    public static void serveStandardInput() throws IOException, InterruptedException {
        Device device = boot(System.out);
        device.serve(new BufferedReader(new InputStreamReader(System.in, "UTF-8")));
    }
}
