/*
 * Main screen. Depending on adMode, it builds the ad area, shows one ContentListFragment page in a
 * ViewPager with the tab strip hidden, and opens a non-cancelable update dialog when AppConfig
 * reports a newer version. It also requests consent information and loads the form when one is
 * available, asks for storage permissions, and wires the FAB options, keyboard cards and options
 * menu to Android intents. Several values come from static AppConfig and AdManager fields, which
 * the splash screen's config fetch may have overwritten. Back presses are routed through an
 * exit/rate dialog whose exit path kills the process.
 */
package com.telrozo.rere.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.os.Vibrator;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.tabs.TabLayout;
import com.joaquimley.faboptions.FabOptions;
import com.startapp.sdk.ads.banner.Cover;
import com.trq.psdua.R;

import java.util.List;

import adapter.ViewPagerAdapter;

import ads.AdManager;

import banner.BannerView;

import consent.ConsentError;
import consent.ConsentForm;
import consent.ConsentInfo;
import consent.ConsentPlatform;
import consent.ConsentRequest;

import core.AppConfig;
import core.BaseActivity;

import dialog.CustomDialog;
import dialog.DialogAnimation;

import fragment.ContentListFragment;

public class MainActivity extends BaseActivity {

    /**
     * Request code sent with both storage permission requests; the permission result is delivered
     * back to this activity tagged with it.
     */
    private static final int STORAGE_PERMISSION_CODE = 1002;

    /**
     * Copied from AdManager.adControl when the class is initialized, so later changes to adControl
     * are not seen by this field.
     */
    public static String adMode = AdManager.adControl;
    /**
     * Assigned in onCreate before requestUpdate is called, because the success listener reads this
     * field to check whether a form is available.
     */
    private ConsentInfo consentInfo;
    private ConsentForm consentForm;

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private Button clearButton;
    private CardView clearCard;
    private CardView keyCard;
    private Button themeButton;
    private Vibrator vibrator;

    /**
     * Builds an adapter with a single fragment whose arguments carry tab_id 1, titled with
     * AppConfig.tab1Title as it stands at call time. The tab strip is set to GONE, so the one page
     * shows without tabs.
     */
    private void setupViewPager(ViewPager viewPager) {
        tabLayout = findViewById(R.id.tab_layout);
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        Fragment listFragment = new ContentListFragment();
        Bundle tab1 = new Bundle();
        tab1.putInt("tab_id", 1);
        listFragment.setArguments(tab1);
        adapter.addFragment(listFragment, AppConfig.tab1Title);
        tabLayout.setVisibility(View.GONE);
        viewPager.setAdapter(adapter);
    }

    /**
     * Scans every enabled input method, logs each id, and returns true if any id contains this
     * app's package name. The match is a substring test: with a package name "a.b", an id
     * "a.b/.Ime" matches. The loop does not stop at the first match, so all ids are logged. An
     * empty list returns false.
     */
    public boolean isKeyboardEnabled() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        List<InputMethodInfo> enabledInputMethodList = imm.getEnabledInputMethodList();
        int N = enabledInputMethodList.size();
        boolean keyboardEnabled = false;
        InputMethodInfo imi;
        for (int i = 0; i < N; ++i) {
            imi = enabledInputMethodList.get(i);
            Log.d("INPUT ID", String.valueOf(imi.getId()));
            if (imi.getId().contains(getPackageName())) {
                keyboardEnabled = true;
            }
        }
        return keyboardEnabled;
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
    }

    /**
     * Loads the consent form and shows it.
     */
    public void loadConsentForm() {
        // On success the form is kept in consentForm and shown. On failure nothing changes and
        // the field keeps its previous value, which can be null.
        ConsentPlatform.loadForm(MainActivity.this,
                new ConsentPlatform.FormLoadSuccessListener() {
                    @Override
                    public void onLoaded(ConsentForm consentForm) {
                        // Consent Form loaded successfully.
                        MainActivity.this.consentForm = consentForm;
                        consentForm.show(MainActivity.this);
                    }
                },
                new ConsentPlatform.FormLoadFailureListener() {
                    @Override
                    public void onLoadFailed(ConsentError formError) {
                    }
                }
        );
    }

    @SuppressWarnings("deprecation")
    private void grantStoragePermission(DialogInterface dialog, int which) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String writeStoragePermission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
            String readStoragePermission = Manifest.permission.READ_EXTERNAL_STORAGE;
            requestPermissions(new String[]{writeStoragePermission, readStoragePermission}, STORAGE_PERMISSION_CODE);
        }

    }

    @SuppressWarnings("deprecation")
    private void requestStoragePermission() {
        if (!hasStoragePermission()) {
            String permissionToWrite = Manifest.permission.WRITE_EXTERNAL_STORAGE;
            String permissionToRead = Manifest.permission.READ_EXTERNAL_STORAGE;


            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissionToWrite) || ActivityCompat.shouldShowRequestPermissionRationale(this, permissionToRead)) {

                @SuppressWarnings("deprecation")
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Permission needed")
                        .setMessage("Storage permission is needed to read WhatsApp Media")
                        .setCancelable(false)
                        .setPositiveButton("OK", (dialog, which) -> MainActivity.this.grantStoragePermission(dialog, which))
                        .setNegativeButton("Cancel", (dialog, which) -> MainActivity.this.dismissAndExit(dialog, which)).create()
                        .show();
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(new String[]{permissionToWrite, permissionToRead}, STORAGE_PERMISSION_CODE);

                }
            }
        }

    }

    private boolean hasStoragePermission() {
        int write = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int read = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Both must be granted; if only one is, this returns false and the request flow asks for
        // both again.
        return write == PackageManager.PERMISSION_GRANTED && read == PackageManager.PERMISSION_GRANTED;
    }

    @SuppressWarnings("deprecation")
    private void dismissAndExit(DialogInterface dialog, int which) {
        dialog.dismiss();
        MainActivity.this.finish();
    }

    private void openPlayStorePage(Dialog d1) {
        // Builds a store link that embeds this app's package name, so the link follows whatever
        // package the build uses.
        Intent i = new Intent(Intent.ACTION_VIEW, Uri
                .parse("https://play.app.goo.gl/?link=" + "http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName()));
        startActivity(i);
    }

    /**
     * Ends the whole process at once rather than finishing only this activity. It is static
     * because it uses no instance state, and its parameter matches the dialog callback so it can
     * be passed as a method reference.
     */
    private static void exitApp(Dialog d1) {
        Process.killProcess(Process.myPid());
    }

    void openUrl(String url) {
        Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(viewIntent);
    }

    /**
     * The dialog cannot be dismissed by back or outside taps and has only an Update button. That
     * button opens AppConfig.redirectLink through openUrl, and the dialog closes as the button is
     * pressed.
     */
    private void showUpdateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setTitle("Update App");

        builder.setMessage(AppConfig.updateDescription);
        builder.setInverseBackgroundForced(true);
        builder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                openUrl(AppConfig.redirectLink);
            }
        });

        builder.create().show();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back never finishes the activity on its own. RATE opens the
        // store page, Exit kills the process, and cancelling the dialog keeps the user here.
        CustomDialog.Builder.with(MainActivity.this)
                .setTitle("ARE YOU SURE TO EXIT?")
                .setBackgroundColor(R.color.colorPrimary)
                .setMessage("We will apreciate if you want to rate this app :)")
                .setNegativeText("Exit :'(")
                .setNegativeColor(R.color.colorPrimaryDark)
                .setPositiveText("RATE")
                .setPositiveColor(R.color.colorAccent)
                .setAnimation(DialogAnimation.POP)
                .setCancelable(true)
                .setIcon(R.drawable.warning, View.VISIBLE)
                .onPositiveClicked(this::openPlayStorePage)
                .onNegativeClicked(MainActivity::exitApp)
                .build().show();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout must be set before any findViewById call below, including the iklan container
        // used for ads.
        setContentView(R.layout.activity_main);
        // The "satu" branch initializes the primary ads and adds a BannerView. Any other value
        // calls prepareSecondaryAds before initSecondaryAds and then adds a Cover view.
        if (adMode.equals("satu")) {
            AdManager.initPrimaryAds(this);
            BannerView adView = AdManager.createBanner(this);
            ((LinearLayout) findViewById(R.id.iklan)).addView(adView);
        } else {
            AdManager.prepareSecondaryAds();
            AdManager.initSecondaryAds(this);
            Cover coverAd = new Cover(this);
            ((LinearLayout) findViewById(R.id.iklan)).addView(coverAd);
        }


        viewPager = findViewById(R.id.view_pager);
        setupViewPager(viewPager);
        setupToolbar();

        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        // latestVersion is assigned by the splash screen's config fetch when its response arrives.
        // For example, currentVersion 3 and latestVersion 5 open the update dialog, while equal
        // values skip it.
        if (AppConfig.currentVersion < AppConfig.latestVersion) {
            showUpdateDialog();
        }
        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });


        View button1 = findViewById(R.id.bt1);
        button1.setOnClickListener(new Button.OnClickListener() {

            @Override
            public void onClick(View view) {

                Intent tutorialIntent = new Intent(MainActivity.this, Tutorial.class);
                startActivity(tutorialIntent);
            }
        });


        // emulator
        View button2 = findViewById(R.id.bt2);
        button2.setOnClickListener(new Button.OnClickListener() {

            @Override
            public void onClick(View view) {

                Intent emulatorIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.emulatroid"));
                startActivity(emulatorIntent);
            }


        });

        // fab floating button

        FabOptions fabOptions = findViewById(R.id.fab_options);
        // The same white color is applied to all four option buttons by their ids.
        fabOptions.setButtonColor(R.id.fabwarning, R.color.white);
        fabOptions.setButtonColor(R.id.fabemail, R.color.white);
        fabOptions.setButtonColor(R.id.fabshare, R.color.white);
        fabOptions.setButtonColor(R.id.fabfavourite, R.color.white);

        fabOptions.setOnClickListener(new FabOptions.OnClickListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View view) {
                // Each option vibrates briefly for a different length, 15, 20, 5 or 10 ms, before
                // it acts.
                switch (view.getId()) {

                    case R.id.fabemail:
                        vibrator.vibrate(15);
                        // The ACTION_SENDTO selector with a bare mailto URI limits the chooser to
                        // email apps, while the ACTION_SEND intent carries the recipient, subject
                        // and body.
                        Intent selectorIntent = new Intent(Intent.ACTION_SENDTO);
                        selectorIntent.setData(Uri.parse("mailto:"));
                        Intent emailIntent = new Intent(Intent.ACTION_SEND);
                        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{
                                "support@mail.example"
                        });
                        emailIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));

                        emailIntent.putExtra(Intent.EXTRA_TEXT, "HELLO, ...");

                        emailIntent.setSelector(selectorIntent);
                        startActivity(Intent.createChooser(emailIntent, "Send email..."));

                        break;

                    case R.id.fabfavourite:
                        vibrator.vibrate(20);
                        // Tries the market scheme first; if no app can handle it, the
                        // ActivityNotFoundException falls back to a web store link for the same
                        // package name.
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + getApplicationContext().getPackageName())));
                        } catch (
                                ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                    .parse("https://play.app.goo.gl/?link=" + "http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
                        }

                        break;

                    case R.id.fabwarning:
                        vibrator.vibrate(5);
                        // OK shows a thanks toast, and Cancel shows a toast whose text is a single
                        // space.
                        CustomDialog.Builder.with(MainActivity.this)
                                .setTitle("FOR BETTER EXPERIENCE")
                                .setBackgroundColor(R.color.colorPrimary)
                                .setMessage("We recomend you to use HIGH END ANDROID PHONE")
                                .setNegativeText("Cancel")
                                .setNegativeColor(R.color.colorPrimaryDark)
                                .setPositiveText("OK")
                                .setPositiveColor(R.color.colorAccent)
                                .setAnimation(DialogAnimation.POP)
                                .setCancelable(true)
                                .setIcon(R.drawable.warning, View.VISIBLE)
                                .onPositiveClicked(d -> showThanks(d))
                                .onNegativeClicked(d -> showBlankToast(d))
                                .build().show();

                        break;
                    case R.id.fabshare:
                        vibrator.vibrate(10);
                        // Shares a plain-text store link built from the package name through a
                        // chooser, so the user picks the target app each time.
                        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        String shareBody = "https://play.app.goo.gl/?link=" + "http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName();
                        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "SHARE TO YOUR FRIEND");
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                        startActivity(Intent.createChooser(sharingIntent, "Share Using"));
                        break;

                }

            }

            @SuppressWarnings("deprecation")
            private void showThanks(Dialog d1) {
                Toast.makeText(MainActivity.this, "THANKS!", Toast.LENGTH_SHORT).show();
            }

            @SuppressWarnings("deprecation")
            private void showBlankToast(Dialog d1) {
                Toast.makeText(MainActivity.this, " ", Toast.LENGTH_SHORT).show();
            }


        });


        // Builds a default consent request. On a successful update, the form is loaded and shown
        // only if consentInfo reports one available. A failed update is ignored, so the screen
        // continues without consent UI.
        ConsentRequest params = new ConsentRequest.Builder().build();
        consentInfo = ConsentPlatform.getConsentInfo(this);
        consentInfo.requestUpdate(
                this,
                params,
                new ConsentInfo.UpdateSuccessListener() {
                    @Override
                    public void onUpdated() {
                        if (consentInfo.isFormAvailable()) {
                            loadConsentForm();
                        }
                    }
                },

                // Consent Info update failed.
                new ConsentInfo.UpdateFailureListener() {
                    @Override
                    public void onFailed(ConsentError formError) {
                    }
                });
        TextView textView = findViewById(R.id.txthpk);
        // Shows AppConfig.hpk as it stands now, which is the fetched value only if the splash
        // config response arrived before this point.
        textView.setText(AppConfig.hpk);

        // Runs on every creation, but it returns without prompting once both storage permissions
        // are granted.
        requestStoragePermission();


        clearCard = findViewById(R.id.cdclear);
        clearButton = findViewById(R.id.btclear);

        keyCard = findViewById(R.id.cdkey);
        themeButton = findViewById(R.id.bttheme);

        // If an input method from this package is enabled, the system picker is shown so the user
        // can switch to it; otherwise the input method settings screen opens so the user can
        // enable it first.
        keyCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (isKeyboardEnabled()) {
                    InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showInputMethodPicker();
                } else {
                    Intent inputSettingsIntent = new Intent(android.provider.Settings.ACTION_INPUT_METHOD_SETTINGS);
                    startActivityForResult(inputSettingsIntent, 0);
                }

            }
        });


        // Behaves exactly like the key card listener: picker if enabled, settings otherwise.
        themeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isKeyboardEnabled()) {
                    InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showInputMethodPicker();
                } else {
                    Intent inputSettingsIntent = new Intent(android.provider.Settings.ACTION_INPUT_METHOD_SETTINGS);
                    startActivityForResult(inputSettingsIntent, 0);
                }

            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // menuMode "1" inflates menu_main4 and "0" inflates menu_main. Any other value inflates
        // nothing, but true is still returned, so an empty menu is shown.
        if (AppConfig.menuMode.equals("1")) {
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.menu_main4, menu);
        } else if (AppConfig.menuMode.equals("0")) {
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.menu_main, menu);

        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();

        // Both menu modes handle share, rate and privacy the same way. Share sends plain text with
        // ACTION_SEND and no chooser, and privacy opens AppConfig.moreAppUrl.
        if (AppConfig.menuMode.equals("1")) {
            if (id == R.id.menu_share) {
                Intent webIntent = new Intent();
                webIntent.setAction(Intent.ACTION_SEND);
                webIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.shareit) + " https://play.google.com/store/apps/details?id=com.trq.psdua");
                webIntent.setType("text/plain");
                startActivity(webIntent);
                return true;
            } else if (id == R.id.menu_rate) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.trq.psdua")));
                return true;
            } else if (id == R.id.menu_privacy) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.moreAppUrl)));
                return true;
            }
        } else if (AppConfig.menuMode.equals("0")) {
            if (id == R.id.menu_share) {
                Intent webIntent = new Intent();
                webIntent.setAction(Intent.ACTION_SEND);
                webIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.shareit) + " https://play.google.com/store/apps/details?id=com.trq.psdua");
                webIntent.setType("text/plain");
                startActivity(webIntent);
                return true;
            } else if (id == R.id.menu_rate) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.trq.psdua")));
                return true;
            } else if (id == R.id.menu_privacy) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.moreAppUrl)));
                return true;
            }
        }


        // Reached for any other item id, or when menuMode is neither "1" nor "0".
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {

        super.onPause();

    }


}
