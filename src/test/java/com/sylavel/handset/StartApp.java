package com.sylavel.handset;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylavel.stub.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start example, not a test: {@code mvn test -Dtest=StartApp}. Starts the stand-in server and points the app's
 * remote APIs at it, launches the launcher activity as Android would (on a first run it taps through onboarding),
 * follows each activity it starts, prints the visible screen's texts and writes target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartApp {

    @Test
    public void start() throws Exception {
        StandInServer server = StandInServer.start(new File("stubs/data"));
        StandIn.pointTheAppAt(server);
        System.out.println("Stand-in server: " + server.url());
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = launch(intent);
        // At most ten rounds are run, which bounds a chain of screen hand-offs; each onboarding
        // tap also uses a round.
        for (int hops = 0; hops < 10; hops++) {
            settle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            // An onboarding screen starts nothing by itself. The loop taps its current page and
            // comes back to settle and check again, until the start button launches the next
            // screen.
            if (next == null && activity instanceof OnboardingActivity) {
                tapOnboarding(activity);
                continue;
            }
            // The loop stops when nothing new was started, or when the intent names no component
            // that launch could load.
            if (next == null || next.getComponent() == null) {
                break;
            }
            activity = launch(next);
        }
        settle();
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getName());
        printTexts(root, "  ");
        File png = new File("target/start-screen.png");
        // The bitmap takes the decor view's laid-out size, and the view draws into it through a
        // canvas.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
        server.stop();
    }

    /** Runs the main looper while the network threads answer. */
    private static void settle() throws InterruptedException {
        // Thirty rounds of 200 ms looper time plus a 50 ms real sleep give about six seconds of
        // simulated time for delayed posts. They also give about 1.5 seconds of wall-clock time
        // for responses from background threads.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            Thread.sleep(50);
        }
    }

    /** Taps the current onboarding page's next or start button, as a person moving through it would. */
    private static void tapOnboarding(Activity activity) {
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) activity.findViewById(R.id.onboarding_pager);
        // The fragment pager tags its page fragments "android:switcher:<pager id>:<position>", so
        // this tag finds the fragment on the current page.
        View page = ((android.support.v4.app.FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.onboarding_pager + ":" + pager.getCurrentItem()).getView();
        // Pages before the last have a bottom_next button and the last has startButton; whichever
        // the page holds is tapped.
        View button = page.findViewById(R.id.bottom_next) != null ? page.findViewById(R.id.bottom_next) : page.findViewById(R.id.startButton);
        System.out.println("Tapping " + ((TextView) button).getText());
        button.performClick();
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        System.out.println("Starting " + intent.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void printTexts(View view, String indent) {
        // Skips invisible and gone subtrees. It prints each non-empty text depth-first at the same
        // indent, since the indent is passed down unchanged.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i), indent);
            }
        }
    }
}
