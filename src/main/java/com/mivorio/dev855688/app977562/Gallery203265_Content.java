/*
 * Shows a swipeable, full-screen gallery of photos that are bundled as assets. Each photo's file
 * name, title and caption come from three parallel string arrays indexed by page position.
 * PhotoPagerAdapter builds one PhotoViewerFragment per page and keeps weak references to the live
 * pages, so the caption toggle can reach pages already created off-screen. The shared captionState
 * field survives recreation through the saved-state bundle. Share sends a content URI to a
 * chooser, while set-as-wallpaper checks storage permission, copies the asset to public storage,
 * registers it with the media store and opens an attach-data chooser, or else streams the asset
 * into WallpaperManager.
 */
package com.mivorio.dev855688.app977562;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery203265_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {


    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {


        /**
         * Keyed by page position, with weak values so destroyed fragments can still be collected
         * while the caption toggle reaches live ones. Entries are cleared but never removed, so
         * get() on a stored reference may return null.
         */
        Map<Integer, WeakReference<Fragment>> fragmentCache = new HashMap<>();

        public PhotoPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public final int getCount() {
            // The page count is the length of the file-name array, so the titles and captions
            // arrays must be at least as long or getItem throws for the later positions.
            return Gallery203265_Content.this.getResources().getStringArray(R.array.Gallery203265_photo_files).length;
        }

        @Override
        public final Fragment getItem(int position) {
            Resources r = Gallery203265_Content.this.getResources();
            // A null Resources or array yields a null page instead of an exception.
            if (r == null) {
                return null;
            }
            String[] photoResources = r.getStringArray(R.array.Gallery203265_photo_files);
            String[] photoTitles = r.getStringArray(R.array.Gallery203265_photo_titles);
            String[] captions = r.getStringArray(R.array.Gallery203265_photo_captions);
            if (photoResources == null || photoTitles == null || captions == null) {
                return null;
            }
            // The asset path is the fixed gallery folder plus the file name, the same form
            // getPhotoPath builds. The current captionState is passed in, so a newly built page
            // starts with the current toggle.
            return PhotoViewerFragment.newInstance("Gallery203265/gallery_977562_855688_203265/" + photoResources[position], photoTitles[position], captions[position], Gallery203265_Content.this.captionState, Gallery203265_Content.this.imageLoader);
        }

        @Override
        public final void destroyItem(ViewGroup viewGroup, int position, Object fragmentObj) {
            super.destroyItem(viewGroup, position, fragmentObj);
            // Clears the weak reference once the fragment is torn down, so the caption loop in
            // onOptionsItemSelected skips this position.
            WeakReference<Fragment> ref = this.fragmentCache.get(position);
            if (ref != null) {
                ref.clear();
            }
        }

        @Override
        public final Object instantiateItem(ViewGroup viewGroup, int position) {
            // super.instantiateItem returns the fragment already attached for this position or
            // creates one through getItem. applyCaptionState relies on this to fetch a page.
            Object fragment = super.instantiateItem(viewGroup, position);
            if (fragment != null) {
                PhotoViewerFragment f = (PhotoViewerFragment) fragment;
                // Any older reference for the position is cleared before it is replaced, so the
                // map holds only the current fragment.
                WeakReference<Fragment> ref = this.fragmentCache.get(position);
                if (ref != null) {
                    ref.clear();
                }
                this.fragmentCache.put(position, new WeakReference<Fragment>(f));
            }
            return fragment;
        }
    }
    /**
     * Static, so every instance of this activity shares one helper.
     */
    private static MivorioActivity.ActivityHelper activityHelper = new MivorioActivity.ActivityHelper();
    private  boolean restorePosition = true;
    /**
     * Evaluated once per instance. When false, the wallpaper menu entries are removed or left out,
     * and applyWallpaper does nothing.
     */
    private  boolean wallpaperSupported = !FeatureCheck.isWallpaperDisabled();
    private  boolean shareEnabled = true;
    private boolean captionsEnabled = true;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
    /**
     * Set only just before an asset is streamed into WallpaperManager, and cleared by
     * WallpaperSetReceiver or when streaming fails. The success toast depends on it.
     */
    private boolean wallpaperPending = false;
    /**
     * Starts from captionsEnabled and is overwritten in onCreate, either from the saved bundle or
     * again from captionsEnabled.
     */
    private boolean captionState = this.captionsEnabled;
    private ImageLoader imageLoader = null;
    PhotoPagerAdapter pagerAdapter;
    PhotoViewPager pager;
    int lastIndex = -1;


    @Override
    protected final boolean isAdsEnabled() {
        return activityHelper.isAdsEnabled(this, "none");
    }

    @Override
    protected final boolean isFullScreen() {
        return true;
    }



    @Override
    protected final int getThemeResource() {
        // Swaps each unpinned detail theme for the pinned theme with the same background-image
        // choice. Any other theme is returned unchanged.
        int result = super.getThemeResource();
        if (result == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            return R.style.DetailOverrides_PinnedWithBackgroundImage;
        }
        if (result == R.style.DetailOverrides_UnpinnedNoImage) {
            return R.style.DetailOverrides_PinnedNoImage;
        }
        return result;
    }


    @Override
    public final String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery203265_activity_title);
    }

    @Override
    protected final String getAnalyticsName() {
        return "Photo";
    }

    @Override
    protected final void initContentView() {
        setContentView(R.layout.photo_main);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActivity();
        // A saved value takes priority over the configured default. A bundle without the
        // "CaptionState" key gives true.
        if (savedInstanceState != null) {
            this.captionState = savedInstanceState.getBoolean("CaptionState", true);
        } else {
            this.captionState = this.captionsEnabled;
        }
        // The loader must exist before the adapter is set on the pager, because getItem hands it
        // to every fragment it creates.
        this.imageLoader = ImageLoader.getInstance(this);
        // Balanced by unregisterReceiver in onDestroy. It listens for every wallpaper change, not
        // only the ones started here.
        registerReceiver(this.wallpaperReceiver, new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED));
        this.pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        this.pager = findViewById(R.id.pager);
        // Converts a 16 dp gap between pages into pixels for the current screen. For example, a
        // display density of 2.0 gives a 32 px margin.
        this.pager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0f, getResources().getDisplayMetrics()));
        this.pager.setAdapter(this.pagerAdapter);
        this.pager.setOnPageChangeListener(this);
        // The launching intent may carry "index_position". When it is absent the value stays -1,
        // and the pager remains on page 0. Passing false to setCurrentItem jumps to the page
        // without a scroll animation.
        if (this.restorePosition) {
            int value = -1;
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                value = extras.getInt("index_position", -1);
            }
            if (value != -1) {
                this.pager.setCurrentItem(value, false);
            }
        }
        AdBannerHelper.showBanner(this, findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(this.wallpaperReceiver);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void refreshAds() {
        super.refreshAds();
        AdBannerHelper.showBanner(this, findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
    }

    private Intent createShareIntent(int position) {
        Intent sendIntent = null;
        if (this.shareEnabled) {
            if (this.shareEnabled) {
                sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("image/jpeg");
                String path = getPhotoPath(position);
                if (path != "") {
                    sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev855688.app977562.provider.FileAssetProvider/" + path));
                } else {
                    sendIntent = null;
                }
            }
            if (sendIntent != null) {
                return Intent.createChooser(sendIntent, getString(R.string.share_using));
            }
        }
        return null;
    }

    /**
     * Returns an empty string as the no-photo marker, either for an index outside 0..length-1 or
     * for a blank array entry. Callers test for it before opening assets or building URIs.
     */
    private String getPhotoPath(int index) {
        String[] photoResources = getResources().getStringArray(R.array.Gallery203265_photo_files);
        if (index < 0 || index >= photoResources.length || "".equals(photoResources[index])) {
            return "";
        }
        return "Gallery203265/gallery_977562_855688_203265/" + photoResources[index];
    }

    private void applyCaptionState(int index, boolean state, boolean animated) {
        // Indices outside the adapter range are ignored. This matters when onPageScrolled passes
        // position + 1 while on the last page.
        if (index >= 0 && index < this.pagerAdapter.getCount()) {
            // Goes through instantiateItem so the pager's existing fragment for the index is
            // reused rather than a new one.
            PhotoViewerFragment fragment = (PhotoViewerFragment) this.pagerAdapter.instantiateItem(this.pager, index);
            if (fragment != null) {
                fragment.setCaptionVisible(state, animated);
            }
        }
    }

    @Override
    public final void onPageScrolled(int position, float offset, int offsetPixels) {
        // While dragging, both the page at position and the one to its right are on screen, so
        // both follow captionState without animation.
        applyCaptionState(position, this.captionState, false);
        applyCaptionState(position + 1, this.captionState, false);
    }

    @Override
    public final void onPageSelected(int position) {
        this.pager.previousPage = null;
        applyCaptionState(position, this.captionState, false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
        if (menu != null) {
            // Items from the inflated menu resource are removed when their feature is turned off
            // for this activity.
            if (!this.captionsEnabled) {
                menu.removeItem(R.id.captions);
            }
            if (!this.wallpaperSupported) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }
        if (this.shareEnabled) {
            // Share is added in code rather than from the menu resource. It is always shown in the
            // action bar with a share icon.
            MenuItem shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (shareItem != null) {
                shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                if (shareItem != null) {
                    shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    shareItem.setIcon(R.drawable.ic_share_black_24dp);
                }
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.captions:
                // XOR with true flips the flag, so each tap alternates captions between shown and
                // hidden.
                this.captionState ^= true;
                int currentIndex = this.pager.getCurrentItem();
                applyCaptionState(currentIndex, this.captionState, true);
                // Pages already created off-screen follow the new state without animation
                for (int i = 0; i < this.pagerAdapter.getCount(); i++) {
                    PhotoViewerFragment fragment = null;
                    // Only pages still held weakly are updated. Pages created later pick up
                    // captionState through getItem.
                    WeakReference<Fragment> ref = this.pagerAdapter.fragmentCache.get(i);
                    if (ref != null) {
                        fragment = (PhotoViewerFragment) ref.get();
                    }
                    if (!(i == currentIndex || fragment == null)) {
                        fragment.setCaptionVisible(this.captionState, false);
                    }
                }
                return true;
            case R.id.set_as_wallpaper:
                setAsWallpaper();
                return true;
            case R.id.share:
                // Shares the page currently on screen.
                startActivity(createShareIntent(this.pager.getCurrentItem()));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void setAsWallpaper() {

        // Code 2 must match the case handled in onRequestPermissionsResult. The field is written
        // here before every request.
        storagePermissionRequestCode=2;
        // Write access to external storage is checked first, because the chooser route copies the
        // asset into the public Pictures folder.
        boolean permissionGranted = (android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
        if (permissionGranted) {
            applyWallpaper(this.pager.getCurrentItem());
        } else {
            // True when the user has denied the permission before without blocking further
            // prompts. In that case an explanation dialog asks first, and otherwise the request is
            // made at once.
            boolean shouldRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (shouldRationale) {
                String prompt = getString(R.string.file_save_permission_request);
                DialogInterface.OnClickListener clickListener=new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialogInterface, int which) {
                        // Only the positive button sends the permission request; any other button
                        // dismisses the dialog without asking.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            ActivityCompat.requestPermissions(Gallery203265_Content.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, storagePermissionRequestCode);
                        }
                    }
                };
                // Both buttons share one listener, and the which argument tells them apart.
                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this).setMessage(prompt).setPositiveButton(android.R.string.ok, clickListener).setNegativeButton(android.R.string.cancel, clickListener);
                builder.create().show();
            }
            else
            {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, storagePermissionRequestCode);

            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2:
                // Proceeds only when the result is non-empty and its first entry is granted,
                // otherwise it does nothing. It uses the page that is current when the result
                // arrives.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    applyWallpaper(this.pager.getCurrentItem());
                    return;
                }
                return;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                return;
        }
    }

    private int storagePermissionRequestCode;

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The group id encodes the action (1 for wallpaper, 3 for share) and every item id is 0,
        // so onContextItemSelected switches on the group id.
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (this.wallpaperSupported) {
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (this.shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int index = this.pager.getCurrentItem();
        // Defers to the superclass when the pager reports no current item.
        if (index == -1) {
            return super.onContextItemSelected(item);
        }
        switch (item.getGroupId()) {
            case 1:
                if (this.wallpaperSupported) {
                    setAsWallpaper();
                    break;
                }
                break;
            // Group 2 is consumed and returns true without doing anything.
            case 2:
                break;
            case 3:
                if (this.shareEnabled) {
                    // The chooser is started only when createShareIntent returns one.
                    Intent shareIntent = createShareIntent(index);
                    if (shareIntent != null) {
                        startActivity(shareIntent);
                    }

                    break;
                }
                break;
            default:
                return super.onContextItemSelected(item);
        }
        return true;
    }

    /**
     * Picks one of two routes. On old platforms without a chooser, it streams the asset straight
     * into WallpaperManager. Otherwise it copies the asset to public storage, finds or creates its
     * media-store row and asks the user to pick an app through ACTION_ATTACH_DATA.
     */
    private void applyWallpaper(int index)  {
        if (this.wallpaperSupported) {
            // Old platforms without a chooser get the asset streamed straight to the wallpaper
            if (Build.VERSION.SDK_INT < 9 && !WallpaperHelper.supportsChooser()) {
                String contentPath = getPhotoPath(index);
                if (contentPath == "") {
                    return;
                }
                // try-with-resources closes the asset stream after setStream. wallpaperPending is
                // raised before the call, so the ACTION_WALLPAPER_CHANGED broadcast that follows
                // shows the success toast.
                try (InputStream inputStream = getResources().getAssets().open(contentPath)) {
                    this.wallpaperPending = true;
                    WallpaperManager.getInstance(this).setStream(inputStream);
                    getString(R.string.Gallery203265_activity_title);
                    return;
                } catch (IOException e) {
                    this.wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    return;
                }
            }
            String path = getPhotoPath(index);
            if (path == "") {
                return;
            }
            Uri contentUri = getPhotoUri(index, this.wallpaperSupported);
            Intent wallpaperPickerIntent;
            Uri uri = null;
            File file = new File(contentUri.getPath());
            String filePath = file.getAbsolutePath();
            // Looks for an existing image row whose _data column equals the copied file's absolute
            // path, so repeated calls reuse one row per path.
            Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=? ", new String[]{filePath}, null);
            // With no row, a new one is inserted, but only if the file exists. With a row, its _id
            // is appended to the collection URI, for example _id 42 gives EXTERNAL_CONTENT_URI/42.
            // If uri stays null, nothing is launched.
            if (cursor == null || !cursor.moveToFirst()) {
                if (file.exists()) {
                    ContentValues values = new ContentValues();
                    values.put("_data", filePath);
                    uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                }
            } else {
                uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(cursor.getInt(cursor.getColumnIndex("_id"))));
            }
            if (cursor != null) {
                cursor.close();
            }
            if (uri == null) {
                return;
            }
            wallpaperPickerIntent = new Intent(Intent.ACTION_ATTACH_DATA);
            wallpaperPickerIntent.setDataAndType(uri, "image/*");
            wallpaperPickerIntent.putExtra("mimeType", "image/*");
            wallpaperPickerIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            wallpaperPickerIntent = Intent.createChooser(wallpaperPickerIntent, getString(R.string.set_as_chooser_title));
            // NEW_TASK is added to the chooser intent itself, not to the wrapped
            // ACTION_ATTACH_DATA.
            wallpaperPickerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getString(R.string.Gallery203265_activity_title);
            try {
                startActivity(wallpaperPickerIntent);
                return;
            } catch (ActivityNotFoundException e) {
                // When nothing can handle the chooser, the helper's fallback is tried first, and
                // then the same direct streaming as on old platforms.
                if (WallpaperHelper.isFallbackAvailable()) {
                    WallpaperHelper.launchFallback(this);
                    return;
                }
                String contentPath = getPhotoPath(index);
                if (contentPath == "") {
                    return;
                }
                try (InputStream inputStream =  getResources().getAssets().open(contentPath)) {
                    // Raised before streaming so that the wallpaper-changed broadcast shows the
                    // success toast.
                    this.wallpaperPending = true;
                    WallpaperManager wallpaperManager  = WallpaperManager.getInstance(this);
                    wallpaperManager.setStream(inputStream);
                    getString(R.string.Gallery203265_activity_title);
                } catch (IOException e2) {
                    this.wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    return;
                } catch (NullPointerException e3) {
                    return;
                }


                return;
            }
        }

    }

    private Uri getPhotoUri(int position, boolean forWallpaper) {

        String resource = getPhotoPath(position);
        if (resource == "") {
            return null;
        }
        File outputFolder;
        File insertedFile = null;
        // The asset path is parsed as a URI only to take its last segment, the bare file name.
        Uri contentUri = Uri.parse(resource);
        if (contentUri == null) {
            return null;
        }
        String contentFilename = contentUri.getLastPathSegment();
        // The extension keeps its dot, so "sunset.png" gives ".png". Asset names must contain a
        // dot, because lastIndexOf then returns -1 and substring(-1) throws.
        String contentExt = contentFilename.substring(contentFilename.lastIndexOf("."));
        if (forWallpaper) {
            if (contentFilename != null && !"".equals(contentFilename)) {
                contentExt = contentFilename.substring(contentFilename.lastIndexOf("."));
                contentFilename = "wallpaper";
            } else {
                contentFilename = "wallpaper";
                contentExt = ".jpg";
            }
        } else if (contentFilename == null || "".equals(contentFilename)) {
            contentFilename = "image";
            contentExt = ".jpg";
        }
        // API 8 and above use the platform's public Pictures directory. Older builds assemble the
        // same location by hand under the external storage root.
        if (Build.VERSION.SDK_INT >= 8) {
            outputFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Free Fire Wallpapers");
        } else {
            outputFolder = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Free Fire Wallpapers");
        }
        if (!outputFolder.exists()) {
            // Creates the folder on first use, including any missing parents.
            outputFolder.mkdirs();
        }
        String outputUrl = outputFolder.getAbsolutePath();
        if (outputUrl != null) {
            outputUrl = uniqueFileUrl(outputUrl, contentFilename, contentExt);
        }
        Uri outputUri;
        if (outputUrl != null) {
            outputUri = Uri.parse(outputUrl);
            if (outputUri != null) {
                insertedFile = new File(outputUri.getPath());
            }
        } else {
            outputUri = null;
        }
        if (insertedFile != null) {
            try {
                // openFd works only for assets stored uncompressed in the package. An IOException
                // during the copy is only logged, and the URI is returned anyway.
                copyAsset(getResources().getAssets().openFd(resource), insertedFile);
                // The scan broadcast lets gallery apps and the media store see the new file.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, outputUri);
                sendBroadcast(intent);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return outputUri;
    }

    // Appends a running number to the name until no file of that name exists
    private static String uniqueFileUrl(String targetDirectory, String imageName, String imageExt) {
        String basename = imageName;
        String fileName = basename + imageExt;
        File fileTest = new File(targetDirectory, fileName);
        int counter = 0;
        while (fileTest.exists()) {
            counter++;
            fileName = basename + counter + imageExt;
            fileTest = new File(targetDirectory, fileName);
        }
        return "file://" + targetDirectory + File.separator + fileName;
    }

    /**
     * Copies the asset in 8 KB chunks until read returns -1. An IOException from the copy is
     * logged and rethrown. The finally block closes the input and then the output, and an
     * IOException from closing is also logged and rethrown.
     */
    private static void copyAsset(AssetFileDescriptor src, File target) throws IOException {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            byte[] buffer = new byte[8192];
            inputStream = new BufferedInputStream(src.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(target));
            while (true) {
                int len = inputStream.read(buffer);
                if (len == -1) {
                    break;
                }
                outputStream.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e2) {
                e2.printStackTrace();
                throw e2;
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Uses the same "CaptionState" key that onCreate and onRestoreInstanceState read.
            outState.putBoolean("CaptionState", this.captionState);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // A missing key gives true, as in onCreate. The value is set before the superclass
            // restores the rest of the state.
            this.captionState = savedInstanceState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    /**
     * Reacts to every wallpaper-changed broadcast, but shows the success toast only while
     * wallpaperPending is set, then clears the flag so later changes stay silent.
     */
    private final class WallpaperSetReceiver extends BroadcastReceiver {
        private WallpaperSetReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (Gallery203265_Content.this.wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Gallery203265_Content.this.wallpaperPending = false;
            }
        }
    }
}
