/*
 * Tests the in-app update prompt that HigherClassPage and MathChapter show while polling the
 * static flags isUpdateAvailable and user_canceled on MathChapter about once a second. An
 * installed version below the store's leads to a prompt, and prompts are counted by the "Update"
 * positive button among every dialog Robolectric has recorded. These statics outlive each test, so
 * freshProcess lets pages from earlier tests use up their prompt and then clears flags and
 * dialogs, and resetting both flags inside a test plays the part of a new process. open() pauses
 * and stops the page shown before building the next one.
 */
package com.selvoto.science.math.LeadPages.MathSolution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.selvoto.science.math.LeadPages.MathSolution.ElevenToTwelve.HigherClassPage;
import com.selvoto.science.math.LeadPages.MathSolution.SixToTen.MathChapter;
import com.selvoto.science.math.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class UpdatePromptTest {

    /**
     * The activity shown last, paused and stopped when another opens and after each test.
     */
    private ActivityController<?> shown;

    @Before
    public void freshProcess() {
        TestSupport.storeUser("Rina Das", "Class - XI", true, "9000000001", "AsNotPremium", "");
        // Pages left open by earlier tests keep polling the update flags; each shows one prompt
        // and then stops, so let them all do that first.
        MathChapter.isUpdateAvailable = true;
        // 1.2 s of real time is longer than the one-second poll, so every page still polling gets
        // at least one tick.
        long end = System.currentTimeMillis() + 1_200;
        while (System.currentTimeMillis() < end) {
            // Clearing user_canceled on each pass keeps those pages free to show their one prompt.
            MathChapter.user_canceled = false;
            // Runs one pending task at a time, and when none is queued sleeps briefly so
            // background threads can post theirs.
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                sleep(20);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
        // Forgets the dialogs shown while draining, so updateDialogs() starts from zero.
        ShadowDialog.reset();
        MathChapter.isUpdateAvailable = false;
        MathChapter.user_canceled = false;
    }

    @After
    public void closePage() {
        // Stops the last page and clears both flags so the next test begins with no update known.
        shown.pause().stop();
        MathChapter.isUpdateAvailable = false;
        MathChapter.user_canceled = false;
    }

    @Test
    public void newerStoreVersionPromptsOnce() {
        // installed 70, store 71
        shadowOf(TestSupport.app().getPackageManager())
                .getInternalMutablePackageInfo(TestSupport.app().getPackageName()).setLongVersionCode(70);

        // Installed 70 against store 71, so HigherClassPage finds the update and shows one prompt.
        openHigherClassPage();
        TestSupport.waitFor(() -> updateDialogs() == 1);
        // MathChapter then finds the prompt already shown in this process
        openMathChapter();
        pollFor1500ms();
        // Still one: MathChapter did not add a second prompt.
        assertEquals(1, updateDialogs());

        // in a new process MathChapter's first visit only learns of the update, the next one asks
        MathChapter.isUpdateAvailable = false;
        MathChapter.user_canceled = false;
        openMathChapter();
        pollFor1500ms();
        // Still one after the first visit in the new process, which only sets the flag.
        assertEquals(1, updateDialogs());
        openMathChapter();
        // The second visit finds the flag already set and shows a second prompt.
        TestSupport.waitFor(() -> updateDialogs() == 2);
    }

    @Test
    public void sameStoreVersionPromptsNothing() {
        // The version code is left as installed, equal to the store's, so no page finds an update.
        openHigherClassPage();
        pollFor1500ms();
        openMathChapter();
        assertFalse(MathChapter.isUpdateAvailable);
        assertEquals(0, updateDialogs());
    }

    private void openHigherClassPage() {
        open(HigherClassPage.class, "Class - XI");
    }

    private void openMathChapter() {
        open(MathChapter.class, "Class - VIII");
    }

    /** Opens a page over the one shown, which pauses. */
    private void open(Class<? extends Activity> page, String whichClass) {
        if (shown != null) {
            shown.pause().stop();
        }
        // A fresh intent carries only WhichClass, and setup() brings the page to resumed.
        shown = Robolectric.buildActivity(page, new Intent().putExtra("WhichClass", whichClass)).setup();
    }

    /** Lets the pages' one-second update polls run at least once. */
    private static void pollFor1500ms() {
        long end = System.currentTimeMillis() + 1_500;
        while (System.currentTimeMillis() < end) {
            // idleFor moves the looper's clock 50 ms and runs delayed polls that fall due, while
            // the sleep gives background threads real time; about 30 rounds make 1.5 s.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            sleep(50);
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // An interrupt is turned into a failure so the test stops rather than returning early.
            throw new AssertionError(e);
        }
    }

    private static int updateDialogs() {
        int count = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Only AlertDialogs whose positive button reads "Update" are counted, so other dialogs
            // do not change the count.
            if (dialog instanceof AlertDialog && "Update".contentEquals(
                    ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).getText())) {
                count++;
            }
        }
        return count;
    }
}
