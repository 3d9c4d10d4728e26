/*
 * Runs the app's one main screen. The user types into an auto-complete field, and a list adapter
 * draws that text on a canvas view. A four-tab panel of swipeable fragments sits below, and the
 * public setters here change the text's font, colour, background, background bitmap and size.
 * Other classes reach this activity through the static pointer set in onCreate, and the tab host
 * and view pager keep each other on the same page. Sharing saves the canvas bitmap as a JPEG on
 * external storage, has the media scanner index it, then sends it in a send intent whose result
 * resets the screen. Back presses lead to banner and interstitial ads and to rating and promo
 * dialogs chosen by a launch counter kept in preferences.
 */
package com.talnedex.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.talnedex.R;
import com.talnedex.adapaters.CanvasListViewAdapter;
import com.talnedex.adapaters.TabPageAdapter;
import com.talnedex.fragments.Fragment1;
import com.talnedex.fragments.Fragment2;
import com.talnedex.fragments.Fragment3;
import com.talnedex.fragments.Fragment4;
import com.talnedex.helper.MyData;
import com.talnedex.helper.MyTabFactory;
import com.talnedex.helper.TypefaceUtils;
import com.talnedex.promo.PreferenceUtils;
import com.talnedex.promo.PromoItemDAO;
import com.talnedex.promo.PromoObj;
import com.talnedex.promo.Utils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.viewpagerindicator.UnderlinePageIndicator;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the tab host's change listener, as the page listener behind the pager
 * indicator, and as the listener of both slide animations, whose callbacks below are empty.
 */
public class MainActivity extends SherlockFragmentActivity implements TabHost.OnTabChangeListener,ViewPager.OnPageChangeListener,Animation.AnimationListener {

	//Class Pointer
	private static MainActivity thisPointer;
	
	//Variables
	private String[] mFileNames;
	
	/**
	 * List that holds the canvas adapter's rows; setSelectionToCanvas scrolls it to the last row
	 * after every style change.
	 */
	private ListView mMainView;
	private AutoCompleteTextView mUserText;
	private ViewPager mViewPager;
	/**
	 * Panel holding the tabs and the pager. It is hidden when the editor is touched, when sharing,
	 * and on back, and the slide-up button toggles it.
	 */
	private LinearLayout mFeatureLayout;
	private UnderlinePageIndicator mIndicator;
	private ImageButton mSlideupImageView;

	private ImageButton mShareButton;
	private Animation mAnimationdown;
	private Animation mAnimationup;
	private TabHost mTabHost;
	private TextView mActionBarTitle;

	/**
	 * Owns the text view that every style setter changes and whose final bitmap saveShare writes
	 * to disk.
	 */
	private CanvasListViewAdapter mAdapter;
	/**
	 * Holds the four fragments from getFragments; the text watcher asks it for the first one so
	 * its font list can be refreshed.
	 */
	private TabPageAdapter pageAdapter;
	private Fragment1 mFragment1;
    /**
     * Boxed flag used only through the two accessors below; it starts null, so isRefreshList
     * returns null until setRefreshList has been called.
     */
    private Boolean mRefreshList;
    /**
     * Decoded background bitmaps, one per asset name in mFileNames and in the same order, filled
     * once during onCreate.
     */
    private ArrayList<Bitmap> mBitmapArray;
    
    //Ads
    private AdView adView = null;
    /**
     * Set the first time the one-time prompt runs, from either the back key or
     * showFullScreenAdPopUp, so handleRatingAndPremiumAppPopUp runs at most once per activity
     * instance.
     */
    private boolean exitAdShown = false;
    private InterstitialAd interstitial;
    
    
    /**
     * Returns the instance stored in onCreate: null before the first onCreate, and afterwards the
     * most recently created instance.
     */
    public static MainActivity getInstance() {
    	return thisPointer;
    }
   
    public void setRefreshList(Boolean value) {
    	mRefreshList = value;
    }
    
    public Boolean isRefreshList() {
    	return mRefreshList;
    }
    
	/*
	 * Method -  onCreate
	 * @params - bundle - saved instance state
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		

		// Stored before any view or fragment is set up, so code that runs later in this method can
		// already reach the activity through getInstance.
		thisPointer = this;
		setContentView(R.layout.layout_main);
		
		/**Initialise data*/
	    MyData.getInstance(MainActivity.this);
		
		// Counts this launch; handleRatingAndPremiumAppPopUp later reads the count to choose
		// between promo, rating dialog and interstitial.
		PreferenceUtils.updateAppLaunch(getApplicationContext());
		
	    // Replaces the standard action bar title with a custom layout; the activity title is then
	    // put into that layout's text view in a custom font.
	    getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
	    getSupportActionBar().setCustomView(R.layout.layout_actionbartitle);
	    getSupportActionBar().setDisplayShowTitleEnabled(false);
	    getSupportActionBar().setDisplayShowCustomEnabled(true);
	    getSupportActionBar().setDisplayUseLogoEnabled(true);
	    getSupportActionBar().setDisplayShowHomeEnabled(false);
	    
	    mActionBarTitle = (TextView) findViewById(R.id.myTitle);
	    mActionBarTitle = TypefaceUtils.setTypeface("txtFont.otf", mActionBarTitle);
	    mActionBarTitle.setText(getTitle());
		
		mAnimationdown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_down);
		mAnimationup = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_up);
		// Both slide animations report to this activity, whose listener methods do nothing, so
		// visibility is switched directly right after each animation is started.
		mAnimationdown.setAnimationListener(this);
		mAnimationup.setAnimationListener(this);
		
		//Banner ad view
		adView = (AdView) findViewById(R.id.adView);
		
		mMainView = (ListView) findViewById(R.id.OldCanvasListView);
		
		//Adapter
		mAdapter = new CanvasListViewAdapter(this,R.layout.layout_canvas);
		// Asks the media scanner to index the app's output folder on external storage, the same
		// folder saveShare writes into.
		sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + Environment.getExternalStorageDirectory() + "/ColorFonts"))); 
		
		//Bind Adapters
		mMainView.setAdapter(mAdapter);
		
		mViewPager = (ViewPager) findViewById(R.id.viewpager);
		mFeatureLayout = (LinearLayout) findViewById(R.id.FeaTureLayout);
		
		//Tabhost setup
		mTabHost = (TabHost) findViewById(R.id.tabhost);
		// setup must run before any tab is added, because the host was found with findViewById
		// rather than created by a TabActivity.
		mTabHost.setup();
		mTabHost.getTabWidget().setDividerDrawable(null);
		mTabHost.getTabWidget().setBackgroundResource(R.drawable.bg_tabcolor);
		// Tabs are added in the same order getFragments builds its list, so tab index n and pager
		// page n show the same feature.
		initialiseTabHost();
		
		List<Fragment> fragments = getFragments();
		pageAdapter = new TabPageAdapter(getSupportFragmentManager(), fragments);
		mViewPager.setAdapter(pageAdapter);
		mViewPager.setOnPageChangeListener(this);
		
		mIndicator = (UnderlinePageIndicator)findViewById(R.id.indicator);
		mIndicator.setViewPager(mViewPager);
		// The indicator takes the pager's listener slot and hands page changes on to this one.
		mIndicator.setOnPageChangeListener(this);
		mIndicator.setSelectedColor(Color.parseColor("#01c3c1"));
        mIndicator.setBackgroundColor(Color.parseColor("#ffffff"));
		mIndicator.setFades(false); 

		// Decodes every background asset up front; getBitmap and getBacKgroundFileSize then answer
		// from this cache.
		LoadBitmapToArray();
		
		mUserText = (AutoCompleteTextView) findViewById(R.id.UserEditText);
		// Touching the editor rebinds the list, makes sure the canvas exists, scrolls to it and
		// hides the panel. Returning false lets the touch still reach the text field, so it gains
		// focus and can show the keyboard.
		mUserText.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
		        						
					//Update List View
					mMainView.setAdapter(mAdapter);
					mAdapter.notifyDataSetChanged();
					mAdapter.CreateCanvasIfNotCreated(mMainView);
					setSelectionToCanvas();

					//Hide
					mFeatureLayout.startAnimation(mAnimationdown);
					mFeatureLayout.setVisibility(View.GONE);
					
					return false;
			}
		});
		
		// Each edit is sent to the canvas text view and the adapter is told to redraw. It also
		// goes to the first pager fragment so its font list can update. That fragment may not
		// exist yet, hence the null check.
		mUserText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
				//Notify adapter changed
			   	mAdapter.getMyTextView().onTextChanged(s, start, before, count);
				mAdapter.notifyDataSetChanged();
				
				mFragment1 = pageAdapter.getFragment1();
				if(mFragment1 != null) {
					mFragment1.UpdateFontListview(s);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
				
			}
		});
		
		mSlideupImageView = (ImageButton) findViewById(R.id.SlideUpButton);
		// Toggles the panel: when it is shown it slides down and hides, and when hidden it slides
		// up and shows, first waiting for the keyboard to close if one was open.
		mSlideupImageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				
				//Update List View
				mMainView.setAdapter(mAdapter);
				mAdapter.notifyDataSetChanged();
				
				if(mFeatureLayout.isShown())
				{
					mFeatureLayout.startAnimation(mAnimationdown);
					mFeatureLayout.setVisibility(View.GONE);
				}
				else
				{
					// Clearing focus first stops the editor from reclaiming the keyboard while the
					// panel slides up. No view may have focus, and then there is none to clear.
					if (MainActivity.this.getCurrentFocus() != null)
						MainActivity.this.getCurrentFocus().clearFocus();

					InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
					// hideSoftInputFromWindow returns true only when a keyboard was actually
					// hidden. In that case the panel appears after a 300 ms delay, so it does not
					// show while the keyboard is still closing; otherwise it appears at once.
					if (imm.hideSoftInputFromWindow(mUserText.getWindowToken(), 0)) {
						
						// keyboard will hidden now 
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								
								// This Handler is bound to the main looper, because run is
								// executing on the UI thread.
								Handler handler = new Handler();
								handler.postDelayed(new Runnable() {
									
									@Override
									public void run() {
										
										mFeatureLayout.startAnimation(mAnimationup);
										mFeatureLayout.setVisibility(View.VISIBLE);
									}
								}, 300);
							}
						});
					
					}
					else
					{
						mFeatureLayout.startAnimation(mAnimationup);
						mFeatureLayout.setVisibility(View.VISIBLE);
					}
				}
			}
		});
		
		// Registers the global layout listener that measures how much of the screen the window
		// frame leaves out.
		KeyBoardHieght();
		
		mShareButton = (ImageButton) findViewById(R.id.ShareButton);
		// Hides the keyboard and the panel, then saves and shares the canvas image.
		mShareButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				//Dismiss keyboard
		    	InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		    	imm.hideSoftInputFromWindow(mUserText.getWindowToken() , 0);
		    		    	
				mFeatureLayout.setVisibility(View.GONE);
				saveShare();
			}
		});
		
		// Starts the banner and a fresh interstitial request. onResume calls loadAd again, which
		// replaces the interstitial with a new one.
		loadAd();
	}
	
    
    /**
     * Rebinds both adapters whenever the activity comes back to the front, so the pager and the
     * list redraw from their current data after another activity, such as a share target, has been
     * on top.
     */
    @Override
    protected void onResume() {
    	super.onResume();
    	
    	//Load Ad
    	loadAd();
    	
    	//ViewPager Adapter
		mViewPager.setAdapter(pageAdapter);
		pageAdapter.notifyDataSetChanged();
    	
		mMainView.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();
    }
    
    /**
     * Selects the list's last row unless it is already selected; with 5 rows it selects position
     * 4.
     */
    private void setSelectionToCanvas() {
    	
    	if(mMainView.getSelectedItemPosition() != mAdapter.getCount() -1) {
    		
    		mMainView.setSelection(mAdapter.getCount() -1);
    	}
    }
    
	/**
	 * Each style setter below follows one pattern: change one attribute of the adapter's text
	 * view, scroll to the canvas row, then invalidate so the change is drawn.
	 */
	public void setFontForText(Typeface typeface) {
	 	
		mAdapter.getMyTextView().setTypeface(typeface);
		setSelectionToCanvas();
		mAdapter.getMyTextView().invalidate();
	}
	
	public void setFontColorForText(int color) {
		
		mAdapter.getMyTextView().setTextColor(color);
		setSelectionToCanvas();
		mAdapter.getMyTextView().invalidate();
	}
	
	public void setBackGroungColorForText(int color) {
		
		mAdapter.getMyTextView().setBackgroundColor(color);
		setSelectionToCanvas();
		mAdapter.getMyTextView().invalidate();
	}
	
	public void setBackgrounBitmapforText(Bitmap bitmap) {
		
		mAdapter.getMyTextView().setBackgroundBitmap(bitmap);
		setSelectionToCanvas();
		mAdapter.getMyTextView().invalidate();
	}
	
	public void setFontSize(float fontvalue) {
		
		mAdapter.getMyTextView().setFontSize(fontvalue);
		setSelectionToCanvas();
		mAdapter.getMyTextView().invalidate();
	}
	
	/**
	 * Returns the editor's current text as a plain string, without its spans.
	 */
	public String getText() {
		
		return mUserText.getText().toString();
	}
	
	/**
	 * Attaches a content factory to the spec before adding it, then restyles every tab added so
	 * far with a transparent background and 18-unit text. Because this runs once per tab, earlier
	 * tabs are styled again on each call, and the current tab gets the same background as the
	 * others.
	 */
	private static void AddTab(MainActivity activity, TabHost tabHost, TabHost.TabSpec tabSpec) {
        
        tabSpec.setContent(new MyTabFactory(activity));
        tabHost.addTab(tabSpec);
        
        //Set background and text size of each tab
        for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
        	
        	tabHost.getTabWidget().getChildAt(i).setBackgroundResource(R.drawable.bg_transparent);
        	((TextView)tabHost.getTabWidget().getChildAt(i).findViewById(android.R.id.title)).
        	setTextSize(18);
		}

        tabHost.getTabWidget().getChildAt(tabHost.getCurrentTab()).setBackgroundResource(R.drawable.bg_transparent);
    }

	@Override
	public void onTabChanged(String tag) {
		
		int pos = mTabHost.getCurrentTab();
	    mViewPager.setCurrentItem(pos);
	    
	    for (int i = 0; i < mTabHost.getTabWidget().getChildCount(); i++) {
        	
        	mTabHost.getTabWidget().getChildAt(i).setBackgroundResource(R.drawable.bg_transparent);
	    }
	    
	    mTabHost.getTabWidget().getChildAt(mTabHost.getCurrentTab()).setBackgroundResource(R.drawable.bg_transparent);
	}
	
	/**
	 * Scroll-state events need no handling, because the tab is kept in step from onPageScrolled.
	 */
	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
		int pos = mViewPager.getCurrentItem();
	    mTabHost.setCurrentTab(pos);
	}

	@Override
	public void onPageSelected(int position) {
		
	}
	
	/**
	 * Builds the pager's four pages in the tab order set by initialiseTabHost: fonts, font
	 * colours, backgrounds, frames.
	 */
	private List<Fragment> getFragments(){
		
		List<Fragment> fList = new ArrayList<Fragment>();
		
		Fragment1 F1 = new Fragment1();
		Fragment2 F2 = new Fragment2();
		Fragment3 F3 = new Fragment3();
		Fragment4 F4 = new Fragment4();
		
		fList.add(F1);
		fList.add(F2);
		fList.add(F3);
		fList.add(F4);
		
		return fList;
	}
	
	/**
	 * Each tab shows only an icon with an empty label. The change listener is set after all four
	 * tabs are added, so the first addTab, which selects tab 0, does not call onTabChanged while
	 * the pager still has no adapter.
	 */
	private void initialiseTabHost() {
		
		AddTab(MainActivity.this, mTabHost,
                mTabHost.newTabSpec("Fonts").setIndicator("",getResources().getDrawable(R.drawable.fonts)));
        AddTab(MainActivity.this, mTabHost,
                mTabHost.newTabSpec("FontColors").setIndicator("",getResources().getDrawable(R.drawable.color)));
        AddTab(MainActivity.this, mTabHost,
                mTabHost.newTabSpec("Backgrounds").setIndicator("",getResources().getDrawable(R.drawable.bgcolor)));
        AddTab(MainActivity.this, mTabHost,
                mTabHost.newTabSpec("Frames").setIndicator("",getResources().getDrawable(R.drawable.frame)));

        mTabHost.setOnTabChangedListener(this);
	}
	
	/**
	 * Rescans the output folder, clears the canvas through the adapter and empties the editor.
	 * Emptying the editor also fires the text watcher, so the canvas and the font list see the
	 * empty text.
	 */
	public void refreshList() {
		
		if(MainActivity.this != null) {
		   	sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + Environment.getExternalStorageDirectory() + "/ColorFonts")));
			mAdapter.reset();
			mUserText.setText("");
		}
	}
	
    /**
     * Writes the canvas's final bitmap as a JPEG at quality 100, named ChatImage_<current
     * millis>.jpg, then hands the file to the media scanner, whose callback starts the share. A
     * null bitmap only shows a toast and writes nothing, and any write error is shown as a toast
     * with the exception text.
     */
    public void saveShare() {

        String NameOfFolder = "/ColorFonts"; 
        String NameOfImage  = "ChatImage";
        
        String file_path = Environment.getExternalStorageDirectory().getAbsolutePath() +NameOfFolder;
        // The result of mkdirs is not checked; if the folder cannot be created, opening the stream
        // fails and the FileNotFoundException branch reports it.
        File dir = new File(file_path);
        if(!dir.exists())
            dir.mkdirs();
       
    	Bitmap bitmap = mAdapter.getMyTextView().getFinalBitmap();	
    	
    	if(bitmap == null) {
    		
			Toast.makeText(MainActivity.this, "Oops...!!! Nothing to Share", Toast.LENGTH_SHORT).show();
    	}
    	else {
    		
            File ImagePath = new File(dir+ "/" +NameOfImage+"_"+ System.currentTimeMillis()+".jpg");
            // The explicit close runs before the scan is requested, so the scanner sees the
            // complete file; try-with-resources then closes the stream a second time, which a
            // FileOutputStream ignores.
            try (OutputStream outStream = new FileOutputStream(ImagePath)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                outStream.flush();
                outStream.close();
                ImagesInGallery(ImagePath);
            }
            catch(FileNotFoundException e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
            }
            catch(Exception e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
            }
    	}
    }
    
    /**
     * Scans the one saved file. The share intent is built only in the completion callback, because
     * it needs the content Uri the scanner returns.
     */
    private void ImagesInGallery(File file) {
    	
    	MediaScannerConnection.scanFile(this, new String[] {file.toString() }, null,
    	new MediaScannerConnection.OnScanCompletedListener() {
    		@Override
    		public void onScanCompleted(String path, Uri uri) {
    		Log.e("ExternalStorage", "Scaned" + path + ":");
    		Log.e("ExternalStorage", "->Uri=" + uri);

    		ShareIntent(uri);
    	}
    	});
    }
    
    /**
     * Offers the image to any app that accepts image/jpeg. Request code 21 is what
     * onActivityResult checks before resetting the screen.
     */
    private void ShareIntent(Uri uri) {
        
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/jpeg");
        share.putExtra(Intent.EXTRA_STREAM, uri);
        startActivityForResult(share, 21);
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	
        // Any result for request 21 resets the canvas and shows the shared toast, whatever
        // resultCode is, including a cancelled share.
        if(requestCode==21) {
        	
        	refreshList();
            Toast.makeText(this, "Image Shared", Toast.LENGTH_SHORT).show();
        }
    }
    
    /*
     * Method  - onCreateOptionsMenu
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        
        //Inflate menu
        getSupportMenuInflater().inflate(R.menu.action_bar_items,menu);
        return true;
    }


     /*
     * Method  - onOptionItemSelected
     * Handled menu items here
     * @params - menu item selected
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menu) {
        // Only the overflow item is handled; any other item returns false, so the framework can
        // pass it on.
        boolean consumed = false;
        switch (menu.getItemId()) {
            case R.id.OverFlow:
                ShowCustomDialog();
                consumed = true;
                break;
        }
        return consumed;
    }

    /**
     * Full-screen dialog with a close image, a rate button and a share-app button; each button
     * runs its action before the dialog is dismissed.
     */
    public void ShowCustomDialog() {
        
        final Dialog dialog = new Dialog(MainActivity.this,R.style.Dialog_full_screen);     
            
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.layout_customdialog);
        dialog.setTitle(null);
     
        ImageView Img  = (ImageView) dialog.findViewById(R.id.CancelDialog);
        Button rateUsbtn = (Button) dialog.findViewById(R.id.RateUsBtn); 
        Button shareAppbtn = (Button) dialog.findViewById(R.id.ShareAppBtn);

            
        Img.setOnClickListener(new View.OnClickListener() {
                
             @Override
             public void onClick(View view) {
                    
                 dialog.dismiss();   
             }
         });
            
        rateUsbtn.setOnClickListener(new View.OnClickListener() {
                
            @Override
            public void onClick(View view) {
                    
                rateApp();
                dialog.dismiss();
            }
        });
            
        shareAppbtn.setOnClickListener(new View.OnClickListener() {
               
            @Override
            public void onClick(View view) {
                    
                shareApp();
                dialog.dismiss();
            }
        });
            
        dialog.show();
    }

     /*
     * Method  - shareApp
     */
     public void shareApp() {

    	 	// Builds a store link from this package name and offers it as plain text through a
    	 	// chooser.
    	 	String downloadLink = "https://play.google.com/store/apps/details?id="+getPackageName();
    	 	Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getTitle() + " - Android App");
			sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Make your Chat ColorFull "+downloadLink);
			startActivity(Intent.createChooser(sharingIntent, "Share via"));
     }

     /*
     * Method  - rateApp
     */
     private void rateApp() {
    	 
    	 // The rating flag is saved before the store page opens, so it is stored even if starting
    	 // that activity fails.
    	 PreferenceUtils.commitRatingDone(MainActivity.this);
    	 
         String marketLink = "market://details?id="+getPackageName();
         Intent intent = new Intent(Intent.ACTION_VIEW);
         intent.setData(Uri.parse(marketLink));
         startActivity(intent);
     }
     
	 @Override
	 public void onAnimationEnd(Animation animation) {
		
	 }
	
	 @Override
	 public void onAnimationRepeat(Animation animation) {
		
	 }
	
	 @Override
	 public void onAnimationStart(Animation animation) {
		
	 }
	 
	 public void KeyBoardHieght() {
		 
		 final View activityRootView = getWindow().getDecorView().findViewById(R.id.ParentLayout);
		 activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			 
		@Override
        public void onGlobalLayout() {
           
			Rect r = new Rect();
			activityRootView.getWindowVisibleDisplayFrame(r);
			
			int screenHeight = activityRootView.getRootView().getHeight();
			// Root height minus the visible frame's height. For example, a root 1920 px tall with
			// a visible frame from top 75 to bottom 1000 gives 1920 - 925 = 995 px, which covers
			// the keyboard plus the status bar.
			int heightDifference = screenHeight - (r.bottom - r.top);
        }
     });
	 }
	 
	 @Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
	
		 // Back is always consumed because this returns true, so the default finish never happens;
		 // other keys go on to the default handling. The first back hides the feature panel or
		 // triggers the rating/promo/ad prompt, and later presses with the panel hidden open the
		 // exit dialog.
		 if(keyCode == KeyEvent.KEYCODE_BACK) {
			 
			 //Exit pop-up
			 if(mFeatureLayout.isShown()) {
	    			
        		 mFeatureLayout.setVisibility(View.GONE);
        		 
        		 if(!exitAdShown) {
        			 
        			 exitAdShown = true;
        			 handleRatingAndPremiumAppPopUp();
        		 }
			 }
		     else {
		    	 
		    	 if(exitAdShown) {
		    		 
	        		 ShowExitPopUp();
		    	 }
		    	 else {
		    		 
		    		 exitAdShown = true;
        			 handleRatingAndPremiumAppPopUp();
		    	 }
		     }
		 }
		 return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	 }
	 
	 public void ShowExitPopUp() {
		 
		 // The positive button finishes the activity and then kills the whole process; the
		 // negative button only closes the dialog.
		 new AlertDialog.Builder(MainActivity.this).
				 setIcon(R.drawable.ic_launcher).
				 setTitle(getTitle()).
				 setCancelable(true).
				 setPositiveButton("Yes,Quit!", new DialogInterface.OnClickListener() {
					 
					@Override
					public void onClick(DialogInterface dialog, int which) {
							
						MainActivity.this.finish();
						android.os.Process.killProcess(android.os.Process.myPid());
					}
				}).setNegativeButton("Not now", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
					}
				}).show();
	}
	 
	 /**
	    * adView for banner ad 
	    */
	    private void loadAd() {
	    	
	     // One request object serves both the banner and the interstitial.
	     AdRequest adRequest = new AdRequest.Builder().build();
	     adView.loadAd(adRequest);
	        
	        //Interstitial
	        interstitial = new InterstitialAd(this);
	        // Each call creates a new interstitial and drops any earlier one, even if it had
	        // loaded; showFullScreenAd acts only on the newest one.
	        interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
	           
	        interstitial.loadAd(adRequest);
	    }
	    
	    public void showFullScreenAd() {
	    	
	    	// Shows nothing if the newest interstitial has not finished loading yet.
	    	if (interstitial.isLoaded()) {
			      interstitial.show();
			}
	    }
	    
	    public void showFullScreenAdPopUp() {
	    	
	    	// The exit dialog is shown on every call. On the first call the one-time prompt also
	    	// runs and can open a promo, the rate dialog or an interstitial on top of the exit
	    	// dialog.
	    	if(exitAdShown) {
    		 
    			ShowExitPopUp();
    		 }
    		 else {
    			 
    			 ShowExitPopUp();
    			 exitAdShown = true;
    			 handleRatingAndPremiumAppPopUp();
    		 }
	    }
	    
	    private void handleRatingAndPremiumAppPopUp() {

			try {
				
				//Handle rating and premium app
				int numAppLaunches = PreferenceUtils.getNumberOfTimesAppLaunched(getApplicationContext());

				// Even launch counts above 1, such as 2, 4 or 6, try a promo: a premium-app record
				// for this package wins. Without one, the rate dialog opens when rating is already
				// marked done, and otherwise the interstitial shows. Launch counts of 1 or 3 go
				// straight to the interstitial.
				if(numAppLaunches > 1 && numAppLaunches%2 == 0){
					
					PromoItemDAO promoDao = new PromoItemDAO(getApplicationContext());
					PromoObj obj = promoDao.getPremiumApp(getPackageName());
					if(obj != null)
					{
				            openPromoDialog(obj.getTitle(), obj.getDescription(), obj.getUrl(), obj.getPopupCount());
					} else {
						
						if(PreferenceUtils.isRatingDone(getApplicationContext())){
							
				             openRateDialog();
						} else {
				
							//Load Interstitial
							showFullScreenAd();
				        }
					}
					
				} else {
					
					//Load Interstital Add
					showFullScreenAd();
				}
				
			}catch(Exception e) {
                
				// Any failure from the preferences, the promo store or a dialog is only logged, so
				// the back press still completes.
				Log.d("ColorApp", "Exception : "+e.toString());
			}
		}

		
	    /**
	     * This method is to display the rate dialog 
	     */
		private void openRateDialog() {
			
	    	// The rate dialog has only a positive button. Back or a tap outside dismisses it, and
	    	// choosing the button marks rating done through rateApp.
	    	AlertDialog.Builder upgradeDialog = new AlertDialog.Builder(this);
	    	upgradeDialog.setTitle(" Rate App ");
	    	upgradeDialog.setMessage("If you enjoy using App , please take a moment to rate it. Thanks for your support!");
	    	upgradeDialog.setPositiveButton("Rate App!!", new DialogInterface.OnClickListener() {
				
	    		@Override
	    		public void onClick(DialogInterface dialog, int which) {
	    			rateApp();
	    		}
	    		
	    	});
	    	
	    	AlertDialog dailog = upgradeDialog.create();
	    	Window w = dailog.getWindow();
	    	// Size and gravity are set on the window before show, so the dialog wraps its content
	    	// and sits in the centre.
	    	w.setLayout(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
	    	w.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
	    	dailog.show();
	    }

	    /**
	     * This method is to display premium app 
	     */
		private void openPromoDialog(final String title, final String description,final String url,final int popupCount) {
			
			// runOnUiThread runs this at once when the caller is already on the UI thread, and
			// otherwise posts it there.
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
				
					final  PromoItemDAO promoDAO = new PromoItemDAO(MainActivity.this);
					final Dialog promoDialog = new Dialog(MainActivity.this,android.R.style.Theme_Translucent_NoTitleBar);
					promoDialog.getWindow().setGravity(Gravity.CENTER);
					promoDialog.setTitle(null);
					
					promoDialog.setContentView(R.layout.layout_promo_dialog);
					promoDialog.setCancelable(true);
					promoDialog.setCanceledOnTouchOutside(true);
					
					TextView titleBar = (TextView)promoDialog.findViewById(R.id.promoTitle);
					titleBar.setText(title);
					
					TextView descView = (TextView)promoDialog.findViewById(R.id.promoAppDescription);
					// With no stored description, a string-resource template is used with its
					// placeholders replaced by the promo title and the app name; either text is
					// rendered as HTML.
					if(Utils.isEmpty(description))
					{
						String defaultDesc = getString(R.string.try_latest_app);
						defaultDesc = defaultDesc.replace("##PROMO_APPNAME##", title);
						descView.setText(Html.fromHtml(defaultDesc.replace("##APPNAME##", getString(R.string.app_name))));
					}else{
						descView.setText(Html.fromHtml(description));
					}
					
					TextView tryItView = (TextView)promoDialog.findViewById(R.id.promoAppInstallApp);
					// Tapping install dismisses the dialog, marks the promo as installed by its
					// url, then opens that url.
					tryItView.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							promoDialog.dismiss();
		                	promoDAO.updateAppInstallStatus(url);
		                    Intent intent = new Intent(Intent.ACTION_VIEW);
		                    intent.setData(Uri.parse(url));
		                    startActivity(intent);
						}
					});
					
					//update popupcount
					promoDAO.updatePopUpCount(url, popupCount+1);
			
					promoDialog.show();
				}
			});
		}

		/**
		 * Opens backgrounds/<filename> from the assets and decodes it. If opening fails, buf stays
		 * null and decodeStream receives null, which it answers with null; the stream is closed
		 * after decoding either way.
		 */
		public Bitmap getbackground(String filename) {
			
			AssetManager assetManager = getAssets();
			InputStream istr = null;

			BufferedInputStream buf = null;
			try {
			    
			    istr = assetManager.open("backgrounds/"+filename);
			    buf =  new BufferedInputStream(istr);
			} 
			catch (IOException e) {
			    
				e.printStackTrace();
			}
			
			Bitmap bitmap = BitmapFactory.decodeStream(buf);
			try 
			{
				if (buf != null) {
					buf.close();
				}
			} 
			catch (IOException e) {
				e.printStackTrace();
			}
			
			return bitmap ;
		}
		
		/**
		 * Lists the background assets and decodes each one in list order on the calling thread, so
		 * index i of mBitmapArray belongs to mFileNames[i].
		 */
		public void LoadBitmapToArray() {
			
			try {
				mFileNames = getAssets().list("backgrounds");
			} 
			catch (IOException e) {
				
				e.printStackTrace();
			}
			
			mBitmapArray =  new ArrayList<Bitmap>();
			for (int i = 0; i < mFileNames.length; i++) {
						
				Bitmap bitmap = getbackground(mFileNames[i]);
				mBitmapArray.add(bitmap);
			}
		}
		
		/**
		 * position must be from 0 to getBacKgroundFileSize() - 1, or get throws
		 * IndexOutOfBoundsException; an entry is null when its file failed to decode.
		 */
		public Bitmap getBitmap(int position) {
			
			return mBitmapArray.get(position);
		}
		
		/**
		 * Equals the bitmap count, because each listed name adds exactly one entry, even a null
		 * one.
		 */
		public int getBacKgroundFileSize() {
			
			return mFileNames.length;
		}
	}
