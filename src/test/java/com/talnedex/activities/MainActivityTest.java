/*
 * Drives MainActivity in Robolectric through its tabs, canvas, share flow, saved-image list,
 * dialogs and back key. Results are checked on views, toasts, started intents and private fields.
 * start builds the activity and advances the main looper 100 ms, and the other helpers also idle
 * after each action so that posted work has run before any assert. Tests that need saved files,
 * promo rows or preferences set them up before start, because the activity reads them when it is
 * created.
 */
package com.talnedex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TabHost;
import android.widget.TextView;

import com.talnedex.R;
import com.talnedex.adapaters.CanvasListViewAdapter;
import com.talnedex.adapaters.FontsGridViewAdapater;
import com.talnedex.helper.MyTextView;
import com.talnedex.promo.PreferenceUtils;
import com.talnedex.promo.PromoItemDAO;
import com.talnedex.promo.PromoObj;
import com.talnedex.promo.PromoRulesTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Folder where the activity saves and lists images. saveImage seeds it before start.
     */
    private final File savedFolder = new File(Environment.getExternalStorageDirectory(), "ColorFonts");
    /**
     * Grid positions in the colour tabs are compared to this array by index, for example position
     * 2 against colors[2].
     */
    private final int[] colors = context.getResources().getIntArray(R.array.colors);
    private MainActivity activity;

    private void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    private static void idle() {
        // Advances the paused main looper's clock by 100 ms, so that messages posted with a
        // shorter delay run too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T view(int id) {
        return (T) activity.findViewById(id);
    }

    private AbsListView savedList() {
        return view(R.id.OldCanvasListView);
    }

    private MyTextView canvas() {
        // The canvas is reached through the saved list's adapter. The typing test shows it sits as
        // the first child of the list's last row.
        return ((CanvasListViewAdapter) savedList().getAdapter()).getMyTextView();
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField searches only the owner's own class, not its superclasses. If the field
        // is renamed it throws NoSuchFieldException.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    private void type(String text) {
        ((EditText) view(R.id.UserEditText)).setText(text);
        idle();
    }

    private void tapItem(int page, int listId, int position) {
        ((ViewPager) view(R.id.viewpager)).setCurrentItem(page);
        idle();
        AbsListView list = view(listId);
        // The position is also passed as the row id.
        list.performItemClick(list.getChildAt(position), position, position);
        idle();
    }

    private void tap(Object owner, int id) {
        // Dialogs and views each need their own findViewById. Anything else is cast to View.
        View target = owner instanceof Dialog ? ((Dialog) owner).findViewById(id) : ((View) owner).findViewById(id);
        target.performClick();
        idle();
    }

    private void pressBack() {
        // Only the key-down event is sent, which is enough for the activity to react.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
    }

    private Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static Intent chosen(Intent chooser) {
        // Unwraps a chooser: it must carry ACTION_CHOOSER, and the real intent is in EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** What the phone's display does each frame, which Robolectric leaves out: the view draws at its own size. */
    private static void drawFrame(View view) {
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    private File saveImage(String name) throws Exception {
        savedFolder.mkdirs();
        File file = new File(savedFolder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes PNG data under a .jpg name. savedImageRowsReshareAndDelete checks the
            // 40-pixel width on the list row.
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void typingDrawsTheTextOnTheCanvasAndInEveryFontRow() {
        start();
        AbsListView fonts = view(R.id.FontsListView);
        // Before any typing, each font row shows the font_text string.
        assertEquals(context.getString(R.string.font_text), ((TextView) fonts.getChildAt(0)).getText().toString());
        type("Hello");
        assertEquals("Hello", canvas().getText());
        // The live canvas is the last row of the saved list, after any saved images.
        View lastRow = savedList().getChildAt(savedList().getChildCount() - 1);
        assertSame(canvas(), ((ViewGroup) lastRow).getChildAt(0));
        for (int i = 0; i < fonts.getChildCount(); i++) {
            assertEquals("Hello", ((TextView) fonts.getChildAt(i)).getText().toString());
        }
    }

    @Test
    public void fontsTabSetsTheTypefaceAndTheSeekBarTheSize() throws Exception {
        start();
        type("Hi");
        // Page 0 is the fonts tab. Tapping row 1 puts that row's Typeface on the canvas.
        tapItem(0, R.id.FontsListView, 1);
        FontsGridViewAdapater fonts = (FontsGridViewAdapater) ((AbsListView) view(R.id.FontsListView)).getAdapter();
        assertSame(fonts.getTypeface(1), field(canvas(), "mTypeface"));

        ((SeekBar) view(R.id.seekBar1)).setProgress(10);
        // The size is InitialSize plus the progress. A progress of 10 gives a label of a space
        // followed by InitialSize + 10, and the same value as mFontSize.
        int size = MyTextView.InitialSize + 10;
        assertEquals(" " + size, ((TextView) view(R.id.Fonttextsize)).getText().toString());
        assertEquals((float) size, field(canvas(), "mFontSize"));
    }

    @Test
    public void fontColourTabSetsTheTextColour() throws Exception {
        start();
        // Page 1 is the text-colour grid.
        tapItem(1, R.id.FontColorGridView, 2);
        assertEquals(colors[2], field(canvas(), "mColorCode"));
    }

    @Test
    public void backgroundColourTabSetsTheBackgroundColour() throws Exception {
        start();
        // Page 2 is the background-colour grid.
        tapItem(2, R.id.BackgroungColorGridView, 4);
        assertEquals(colors[4], field(canvas(), "mBackgroundColorCode"));
    }

    @Test
    public void framesTabPutsTheChosenImageBehindTheText() throws Exception {
        start();
        tapItem(3, R.id.BackgroundGridView, 2);
        AbsListView frames = view(R.id.BackgroundGridView);
        // The grid has one cell for each file in assets/backgrounds, and position 2 maps to
        // getBitmap(2).
        assertEquals(activity.getAssets().list("backgrounds").length, frames.getCount());
        Bitmap chosen = activity.getBitmap(2);
        assertEquals(120, chosen.getWidth());
        assertSame(chosen, field(canvas(), "mBackgroundBitmap"));
    }

    @Test
    public void tabsFollowThePagerAndThePanelSlides() {
        start();
        TabHost tabs = view(R.id.tabhost);
        ViewPager pager = view(R.id.viewpager);
        // There are four tabs. Choosing a tab moves the pager, and the pager moves the tab back
        // once a frame has been drawn.
        assertEquals(4, tabs.getTabWidget().getChildCount());
        tabs.setCurrentTab(2);
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(3);
        idle();
        drawFrame(activity.getWindow().getDecorView());
        assertEquals(3, tabs.getCurrentTab());

        View panel = view(R.id.FeaTureLayout);
        EditText text = view(R.id.UserEditText);
        // A touch going down on the text field hides the feature panel. With no saved images, the
        // list holds only the canvas row.
        text.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(1, savedList().getAdapter().getCount());
        shadowOf(activity).setCurrentFocus(text); // as the phone focuses a touched field
        // While a field has focus, each tap on the slide button toggles the panel straight away.
        tap(activity.getWindow().getDecorView(), R.id.SlideUpButton);
        assertEquals(View.VISIBLE, panel.getVisibility());
        tap(activity.getWindow().getDecorView(), R.id.SlideUpButton);
        assertEquals(View.GONE, panel.getVisibility());
        shadowOf(activity).setCurrentFocus(null); // no view focused
        // With nothing focused, the panel appears only after the looper has moved on 300 ms.
        tap(activity.getWindow().getDecorView(), R.id.SlideUpButton);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // the keyboard's hiding
        assertEquals(View.VISIBLE, panel.getVisibility());
    }

    @Test
    public void shareSavesTheCanvasAsAnImageAndSendsIt() {
        start();
        type("Hello");
        // The canvas is drawn first so it has pixels to save.
        drawFrame(canvas());
        tap(activity.getWindow().getDecorView(), R.id.ShareButton);

        File[] saved = savedFolder.listFiles();
        assertEquals(1, saved.length);
        // The saved name is ChatImage_ followed by digits with a .jpg extension. Its width matches
        // the canvas.
        assertTrue(saved[0].getName().matches("ChatImage_\\d+\\.jpg"));
        Bitmap image = BitmapFactory.decodeFile(saved[0].getPath());
        assertEquals(canvas().getWidth(), image.getWidth());
        // Pixel (1,1) is the white background. A black pixel somewhere on the middle row shows the
        // text was drawn in black.
        assertEquals(Color.WHITE, image.getPixel(1, 1));
        boolean inked = false;
        for (int x = 0; x < image.getWidth() && !inked; x++) {
            inked = image.getPixel(x, image.getHeight() / 2) == Color.BLACK;
        }
        assertTrue("the text is drawn", inked);

        ShadowActivity.IntentForResult share = shadowOf(activity).getNextStartedActivityForResult();
        // The send intent is started for a result with request code 21 and carries the saved
        // file's Uri as EXTRA_STREAM.
        assertEquals(21, share.requestCode);
        assertEquals(Intent.ACTION_SEND, share.intent.getAction());
        assertEquals(Uri.fromFile(saved[0]), share.intent.getParcelableExtra(Intent.EXTRA_STREAM));

        // A RESULT_OK result gives the "Image Shared" toast, clears the text, and leaves the list
        // at one row.
        shadowOf(activity).receiveResult(share.intent, Activity.RESULT_OK, null);
        idle();
        assertEquals("Image Shared", ShadowToast.getTextOfLatestToast());
        assertEquals("", activity.getText());
        assertEquals(1, savedList().getAdapter().getCount());
    }

    @Test
    public void shareWithNoTextSavesNothing() {
        start();
        tap(activity.getWindow().getDecorView(), R.id.ShareButton);
        assertEquals("Oops...!!! Nothing to Share", ShadowToast.getTextOfLatestToast());
        // With empty text, no file is written and no activity is started. Only a toast is shown.
        assertEquals(0, savedFolder.listFiles().length);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void savedImageRowsReshareAndDelete() throws Exception {
        // Saved before start so the list loads the image when it is created.
        File file = saveImage("ChatImage_1.jpg");
        start();
        View row = savedList().getChildAt(0);
        BitmapDrawable shown = (BitmapDrawable) ((ImageView) row.findViewById(R.id.OldCanvas)).getDrawable();
        assertEquals(40, shown.getBitmap().getWidth());

        // Reshare opens a chooser around ACTION_SEND that carries the row's file Uri.
        tap(row, R.id.ReShareButton);
        Intent share = chosen(nextStarted());
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(Uri.fromFile(file), share.getParcelableExtra(Intent.EXTRA_STREAM));

        // Delete removes the file from disk and empties the list adapter.
        tap(row, R.id.DeleteButton);
        assertFalse(file.exists());
        assertEquals("Images Successfuly Deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(0, savedList().getAdapter().getCount());
    }

    @Test
    public void overflowDialogRatesSharesAndCancels() {
        start();
        shadowOf(activity).clickMenuItem(R.id.OverFlow);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Rate closes the dialog, records that rating is done, and opens the market details Uri
        // for this package.
        tap(dialog, R.id.RateUsBtn);
        assertFalse(dialog.isShowing());
        assertTrue(PreferenceUtils.isRatingDone(context));
        assertEquals(Uri.parse("market://details?id=com.talnedex"), nextStarted().getData());

        shadowOf(activity).clickMenuItem(R.id.OverFlow);
        tap(ShadowDialog.getLatestDialog(), R.id.ShareAppBtn);
        assertTrue(chosen(nextStarted()).getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("https://play.google.com/store/apps/details?id=com.talnedex"));

        shadowOf(activity).clickMenuItem(R.id.OverFlow);
        dialog = ShadowDialog.getLatestDialog();
        tap(dialog, R.id.CancelDialog);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void backHidesThePanelThenAsksBeforeQuitting() {
        start();
        // The first back press only hides the panel. The second asks before quitting, and the
        // negative button keeps the activity running.
        pressBack();
        assertEquals(View.GONE, ((View) view(R.id.FeaTureLayout)).getVisibility());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        pressBack();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Yes,Quit!", exit.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        exit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(exit.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void evenLaunchShowsTheStoredPremiumPromo() {
        String url = "https://play.google.com/store/apps/details?id=com.example.notes";
        // A premium item that is not installed and has never been shown is the one getPremiumApp
        // picks.
        PromoObj premium = PromoRulesTest.promo(url, "Y", "N", 0);
        premium.setTitle("Quick Notes");
        new PromoItemDAO(context).insertPromoItems(Collections.singletonList(premium));
        // One launch is recorded before start, which sets the launch count that the test name
        // calls even.
        PreferenceUtils.updateAppLaunch(context);
        start();
        pressBack();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Quick Notes", ((TextView) dialog.findViewById(R.id.promoTitle)).getText().toString());
        assertEquals("Try Quick Notes, the latest app from the makers of Color Fonts.",
                ((TextView) dialog.findViewById(R.id.promoAppDescription)).getText().toString());
        // Showing the popup raises the item's popupCount from 0 to 1.
        assertEquals(1, new PromoItemDAO(context).getPremiumApp(context.getPackageName()).getPopupCount());

        tap(dialog, R.id.promoAppInstallApp);
        // Install opens the item's url, after which getPremiumApp finds no eligible item.
        assertEquals(Uri.parse(url), nextStarted().getData());
        assertNull(new PromoItemDAO(context).getPremiumApp(context.getPackageName()));
    }

    @Test
    public void evenLaunchWithoutPromoAsksForARatingOnceRated() {
        PreferenceUtils.commitRatingDone(context);
        PreferenceUtils.updateAppLaunch(context);
        start();
        pressBack();
        // The title keeps its surrounding spaces, and no interstitial is logged on this path.
        assertEquals(" Rate App ", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertTrue(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());
    }

    @Test
    public void bannerAndInterstitialLoadThroughTheAdsStandIn() {
        start();
        // The banner view shows "Ad". The back press logs exactly one InterstitialAd entry.
        assertEquals("Ad", ((TextView) view(R.id.adView)).getText().toString());
        pressBack();
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
    }
}
