/*
 * Shows a scrollable grid of photos bundled as app assets, opens a detail screen when one is
 * tapped, and offers a long-press menu to set a photo as wallpaper or share it. onCreate sizes
 * square columns from the display and builds PhotoAdapter, whose view holders report taps through
 * onItemClick. They also add context menu items whose group id picks the action and whose item id
 * carries the adapter position, and onContextItemSelected reads both back. Setting a wallpaper
 * first asks for storage write permission, then copies the asset to a public pictures folder,
 * finds or creates its media store row and opens a chooser, falling back to WallpaperManager. The
 * wallpaperSetPending flag is shared with a receiver that lives from onCreate to onDestroy and
 * shows a success toast after a direct set.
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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery203265 extends MivorioActivity implements PhotoClickListener {

    /**
     * Read once when the class loads; when false, no wallpaper menu item is added and both
     * onContextItemSelected and setAsWallpaper skip the wallpaper work.
     */
    private static final boolean wallpaperEnabled = !FeatureCheck.isWallpaperDisabled();
    private static final boolean shareEnabled = true;

    /**
     * Static, so one helper is shared by every instance of this activity.
     */
    private static MivorioActivity.ActivityHelper adHelper = new MivorioActivity.ActivityHelper();

    PhotoAdapter photoAdapter;

    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;

    /**
     * -1 means not read yet; onCreate fills it from AppConfig only in that case.
     */
    int themeId = -1;
    /**
     * Passed to requestPermissions; onRequestPermissionsResult acts only on code 2, which the
     * wallpaper path stores here before asking.
     */
    int permissionRequestCode;
    private int lastPosition = -1;
    /**
     * Kept across the asynchronous permission prompt so the result callback knows which photo to
     * set.
     */
    private int selectedPhotoIndex;
    /**
     * Set true just before WallpaperManager.setStream and cleared by the receiver after its toast,
     * or right away when opening or setting the stream throws IOException.
     */
    private boolean wallpaperSetPending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

    private int columnWidth = 0;
    private int columnCount = 0;
    /**
     * Any value other than 0 or 1 falls back to a list in onCreate.
     */
    private int layoutType = 1;    // 0: List; 1: Grid

    @Override
    protected final boolean isAdsEnabled() {
        return adHelper.isAdsEnabled(this, "none");
    }

    @Override
    public final String[] getActivityClasses() {
        return this.getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    public final void refreshAds() {
        super.refreshAds();
        // Reloads the banner into the same layout that onCreate fills.
        View adLayout = this.findViewById(R.id.contentAdLayout);
        AdBannerHelper.loadBanner(this, (LinearLayout) adLayout);
    }

    @Override
    protected final String getActivityTitle() {
        return this.getString(R.string.Gallery203265_activity_title);
    }

    @Override
    protected final String getAnalyticsName() {
        return "Photo Index";
    }

    @Override
    protected final void initContentView() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    protected final boolean isBackEnabled() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered for the whole activity lifetime and paired with unregisterReceiver in
        // onDestroy, so the receiver can see wallpaper changes that finish after setStream
        // returns.
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, filter);

        // Get current theme ID
        if (this.themeId == -1) {
            this.themeId = AppConfig.getThemeId(this);
        }
        // Runs after themeId is known, since it is filled just above when still -1.
        this.setupActivity();

        // Initialize recycler view
        this.recyclerView = findViewById(R.id.recycler);
        if (this.recyclerView != null) {
            // Configure column layout from the display size
            Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
            // A column is a third of the shorter screen side. For 1080x1920: min(360, 640) = 360,
            // 1080 / 360 = 3 columns, width 360. For 1920x1080: min(640, 360) = 360, 1920 / 360 =
            // 5.
            columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            columnCount = display.getWidth() / columnWidth;
            // Rounds the count up when the width does not divide evenly: for 1920 wide, 5 < 5.33,
            // so 6 columns; for 1000 wide with width 333, 3 < 3.003, so 4 columns.
            if (columnCount < (double)display.getWidth() / columnWidth) {
                columnCount += 1;
            }
            // Recomputed from the final count so the columns fill the width exactly: 1920 / 6 =
            // 320 and 1000 / 4 = 250.
            columnWidth = display.getWidth() / columnCount;
            
            // Item size does not depend on content, because each thumbnail is a fixed square of
            // columnWidth.
            this.recyclerView.setHasFixedSize(true);

            if (this.layoutType == 0) {
                this.layoutManager = new LinearLayoutManager(this);
            } else if (this.layoutType == 1) {
                this.layoutManager = new GridLayoutManager(this, this.columnCount);
            } else {
                this.layoutManager = new LinearLayoutManager(this);
            }
            this.recyclerView.setLayoutManager(this.layoutManager);

            // The adapter gets columnWidth as the side of each square thumbnail and this activity
            // as the listener for taps.
            this.photoAdapter = new PhotoAdapter(this, this.columnWidth, this);
            
            // Add spacing between grid columns
            if (this.layoutType == 1) {
                // Spacing is added only for the grid; the list layout gets none.
                this.recyclerView.addItemDecoration(new SpacingDecoration(this, 4.0f));
            }

            this.recyclerView.setAdapter(this.photoAdapter);
        }

        // Initialize ad view
        View adLayout = this.findViewById(R.id.contentAdLayout);
        AdBannerHelper.loadBanner(this, (LinearLayout) adLayout);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(this.wallpaperReceiver);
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
    
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The item id carries the adapter position set in onCreateContextMenu; -1 is what
        // getAdapterPosition returns when the holder has no position, so such items go to super.
        int position = item.getItemId();
        if (position == -1) {
            return super.onContextItemSelected(item);
        }

        // Group ids match those added in PhotoViewHolder.onCreateContextMenu: 1 for wallpaper and
        // 3 for share.
        switch (item.getGroupId()) {
        case 1: // Wallpaper
            if (wallpaperEnabled) {
                // Both values are stored before asking because the answer arrives later in
                // onRequestPermissionsResult, which reads them back.
                this.permissionRequestCode = 2;
                this.selectedPhotoIndex = position;
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // When a rationale should be shown, the dialog comes first; both buttons share
                    // the listener, and only the positive button goes on to request the
                    // permission.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        String message = this.getString(R.string.file_save_permission_request);
                        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialog, int which) {
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    ActivityCompat.requestPermissions(Gallery203265.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, Gallery203265.this.permissionRequestCode);
                                }
                            }
                        };
                        new android.support.v7.app.AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
                    } else {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, this.permissionRequestCode);
                    }
                } else {
                    // User already allowed file save permission
                    this.setAsWallpaper(this.selectedPhotoIndex);
                }
            }
            break;
        // No menu item built in this file uses group 2; it is consumed without doing anything.
        case 2:
            break;
        case 3: // Share
            if (shareEnabled) {
                Intent intent = null;
                if (shareEnabled) {
                    intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("image/jpeg");

                    // An empty array entry gives an empty path; the intent is then dropped and
                    // nothing starts.
                    String filename = this.getAssetPath(position);
                    if (!"".equals(filename)) {
                        // A content URI whose path is the asset path, so the receiving app reads
                        // the image through that provider authority instead of through a file.
                        Uri uri = Uri.parse("content://com.mivorio.dev855688.app977562.provider.FileAssetProvider/" + filename);
                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                        // Wrapped in a chooser so the user picks the target app each time.
                        intent = Intent.createChooser(intent, this.getString(R.string.share_using));
                    } else {
                        intent = null;
                    }
                }

                if (intent != null) {
                    startActivity(intent);
                }
            }
            break;
        default:
            return super.onContextItemSelected(item);

        }

        // Groups 1, 2 and 3 all report the item as handled, even when nothing was started.
        return true;
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
        case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    this.setAsWallpaper(this.selectedPhotoIndex);
                }
            }
            break;
        default:
            // Other request codes go to the parent activity.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            break;
        }
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Maps a position to an asset path through the photo_files array, which differs from the
     * adapter's photo_index_files array, so both must list photos in the same order. An index past
     * the end throws ArrayIndexOutOfBoundsException. Example: entry "a.jpg" gives
     * "Gallery203265/gallery_977562_855688_203265/a.jpg".
     */
    private String getAssetPath(int index) {
        String photoFile = "";
        Resources resources = this.getResources();
        
        // Get photo file path
    	String[] files = resources.getStringArray(R.array.Gallery203265_photo_files);
        photoFile = files[index];

        if (!"".equals(photoFile)) {
            photoFile = "Gallery203265/gallery_977562_855688_203265/" + photoFile;
        }
    	return photoFile;
    }

    /**
     * Sets the photo at index as wallpaper, preferring a system chooser fed with a media store URI
     * and otherwise streaming the asset straight to WallpaperManager.
     */
    private void setAsWallpaper(int index) {
        if (wallpaperEnabled) {
            // The chooser route runs on API 9 and above, or when WallpaperHelper reports chooser
            // support; only older devices without it use the direct stream below.
            if (android.os.Build.VERSION.SDK_INT >= 9 || WallpaperHelper.supportsChooser()) {
                // The asset path is kept for the fallback inside the catch block.
                String photoFile = this.getAssetPath(index);
                if (wallpaperEnabled) {
                    Uri uri = this.prepareImageUri(index, wallpaperEnabled);
                    if (uri != null) {
                        Uri imageUri = null;
                        // Check content provider for the image URI
                        File file = new File(uri.getPath());
                        String filePath = file.getAbsolutePath();
                        // Looks up an existing media store row whose DATA equals that path.
                        Cursor cursor = getContentResolver().query(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            new String[] { MediaStore.Images.ImageColumns._ID },
                            MediaStore.Images.ImageColumns.DATA + "=? ",
                            new String[] { filePath },
                            null);
                        if (cursor != null && cursor.moveToFirst()) {
                            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID);
                            int id = cursor.getInt(idx);
                            // Builds a content URI from the row id; id 42 gives the external
                            // images URI followed by /42.
                            imageUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                        } else if (file.exists()) {
                            // File isn't in content provider yet, so insert it
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.DATA, filePath);

                            imageUri = this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        }
                        // Closed after either branch, since the query ran before the branch was
                        // chosen.
                        if (cursor != null) {
                            cursor.close();
                        }

                        // When no row was found or inserted, the method ends with no message to
                        // the user.
                        if (imageUri != null) {
                            // ACTION_ATTACH_DATA lets the user pick a handler such as a wallpaper
                            // setter; the grant flags let that app open the content URI.
                            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                            intent.setDataAndType(imageUri, "image/*");
                            intent.putExtra("mimeType", "image/*");
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                            intent = Intent.createChooser(intent, this.getString(R.string.set_as_chooser_title));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            this.getString(R.string.Gallery203265_activity_title);
                            try
                            {
                                startActivity(intent);
                            }
                            catch (ActivityNotFoundException e) {
                                // Try other means
                                if (WallpaperHelper.isFallbackAvailable()) {
                                    WallpaperHelper.launchFallback(this);
                                } else {
                                    try {
                                        if (!"".equals(photoFile)) {
                                            // try-with-resources closes the asset stream once
                                            // setStream returns or throws.
                                            try (InputStream photoStream = this.getResources().getAssets().open(photoFile)) {
                                                // Set before setStream so the
                                                // ACTION_WALLPAPER_CHANGED broadcast that follows
                                                // finds the flag true and shows the success toast.
                                                this.wallpaperSetPending = true;
                                                WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                                                wallpaperManager.setStream(photoStream);
                                                this.getString(R.string.Gallery203265_activity_title);
                                            } catch (IOException e2) {
                                                this.wallpaperSetPending = false;
                                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    } catch (NullPointerException e2) {
                                        
                                    }
                                }                           
                            }
                        }

                    }
                }
            } else {
                // Direct route for devices without a chooser: the asset stream goes straight to
                // WallpaperManager and the receiver reports success.
                String photoFile = this.getAssetPath(index);
                if (!"".equals(photoFile)) {
                    try {
                        this.wallpaperSetPending = true;
                        InputStream photoStream = this.getResources().getAssets().open(photoFile);
                        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                        wallpaperManager.setStream(photoStream);
                        this.getString(R.string.Gallery203265_activity_title);
                    } catch (IOException e) {
                        this.wallpaperSetPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                    
                }
            }
        }
    }

    /**
     * Copies the asset at index to a public pictures folder under a name that does not clash and
     * returns that file's URI. With toWallpaper true, "dir/sunset.png" becomes "wallpaper.png", or
     * "wallpaper1.png" when that file already exists.
     */
    private Uri prepareImageUri(int index, boolean toWallpaper) {
        Uri uri = null;

        String photoFile = this.getAssetPath(index);
        if (!"".equals(photoFile)) {
                uri = Uri.parse(photoFile);

            if (uri != null) {
                String path = uri.getLastPathSegment();
                // The asset name must contain a dot; without one, lastIndexOf returns -1 and
                // substring throws StringIndexOutOfBoundsException.
                String assetExtension = path.substring(path.lastIndexOf("."));
                String baseName = "image";
                String extension = ".jpg";

                if (toWallpaper) {
                    baseName = "wallpaper";
                    if (path != null && !"".equals(path)) {
                        extension = path.substring(path.lastIndexOf("."));
                    }
                } else {
                    if (path != null && !"".equals(path)) {
                        baseName = path;
                        extension = assetExtension;
                    }
                }

                // Folder where we'll save the wallpaper
                File wallpaperFolder;
                // API 8 and above use the public Pictures directory; older versions build the same
                // folder path by hand from the storage root.
                if (android.os.Build.VERSION.SDK_INT >= 8) {
                    wallpaperFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),  File.separator + "Free Fire Wallpapers");
                } else {
                    wallpaperFolder = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Free Fire Wallpapers");
                }
                // The folder is created on first use.
                if (!wallpaperFolder.exists()) {
                    wallpaperFolder.mkdirs();
                }

                String targetPath = null;
                String targetFolder = wallpaperFolder.getAbsolutePath();
                if (targetFolder != null) {
                    targetPath = Gallery203265.uniqueFileName(targetFolder, baseName, extension);
                }
                Uri targetUri = null;
                File targetFile = null;
                if (targetPath != null) {
                    targetUri = Uri.parse(targetPath);
                    if (targetUri != null) {
                        targetFile = new File(targetUri.getPath());
                    }
                }
                if (targetFile != null) {
                    try {
                        // openFd works only for assets stored uncompressed in the package;
                        // otherwise it throws an IOException, which is caught here, and the URI is
                        // still returned for a file that was never written.
                        AssetFileDescriptor descriptor = this.getResources().getAssets().openFd(photoFile);
                        Gallery203265.copyAsset(descriptor, targetFile);
                        
                        // Notify media scanner of new file
                        this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, targetUri));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                // Returned even when the copy failed, so callers check whether the file exists.
                uri = targetUri;
            }
        }
        return uri;
    }

    private static String uniqueFileName(String directory, String baseName, String extension) {
        String name = baseName + extension;
        File file = new File(directory, name);
        // The update step rebuilds file from the new name, so the exists check always tests the
        // latest candidate.
        for (int i = 0; file.exists(); file = new File(directory, name)) {
            i++;
            name = baseName + i + extension;
        }
        return "file://" + directory + File.separator + name;
    }

    /**
     * Copies the asset in 8 KiB chunks; a read or write error is printed and rethrown, and both
     * streams are closed in finally.
     */
    private static void copyAsset(AssetFileDescriptor sourceDescriptor, File targetFile) throws IOException
    {
        InputStream in = null;
        OutputStream out = null;
        try {
            byte[] buffer = new byte[8 * 1024];
            in = new BufferedInputStream(sourceDescriptor.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(targetFile));
            int numBytesRead;
            while ((numBytesRead = in.read(buffer)) != -1) {
                out.write(buffer, 0, numBytesRead);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }
        finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e2) {
                e2.printStackTrace();
                throw e2;
            }
        }
    }

    /**
     * Shows the success toast once per pending set, then clears the flag; wallpaper changes made
     * while no set is pending are ignored.
     */
    private final class WallpaperReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (Gallery203265.this.wallpaperSetPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Gallery203265.this.wallpaperSetPending = false;
            }
        }
    }

    /**
     * Opens the detail activity, loaded by class name, with the tapped position in
     * "index_position"; if the class cannot be found, the tap does nothing.
     */
    @Override
    public final void onItemClick(int index) {
        // Show content activity
        try {
            Class contentActivityClass = Class.forName("com.mivorio.dev855688.app977562.Gallery203265_Content");
            Intent intent = new Intent(this, contentActivityClass);
            // CLEAR_TOP brings an existing detail activity forward and closes any activities above
            // it instead of stacking another copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", index);
    
            ActivityLauncher.launch(this, intent);
        } catch (ClassNotFoundException cnf) {
        }
    }

    /**
     * Feeds the grid from the photo_index_files array: one item per entry, each a square thumbnail
     * loaded through ImageLoader.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter
    {
        private final LayoutInflater inflater;
        Resources resources;
        String[] photoPaths;
        private ImageLoader imageLoader = null;

        private int itemWidth;
        private PhotoClickListener clickListener;

        /**
         * This array lists the thumbnail assets and is read once in the constructor; getAssetPath
         * uses a separate array for the full photos.
         */
        int photoListResId = R.array.Gallery203265_photo_index_files;

        /**
         * Sends taps to the listener and builds the long-press menu for its own position.
         */
        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener
        {
            ImageView thumbnail = null;
            private PhotoClickListener clickListener;

            public PhotoViewHolder(View itemView, int width, PhotoClickListener listener)
            {
                super(itemView);

                this.clickListener = listener;

                itemView.setOnClickListener(this);
                // Since shareEnabled is true, every holder gets the context menu listener.
                if (wallpaperEnabled || shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }

                this.thumbnail = itemView.findViewById(R.id.thumbnail);

                if (this.thumbnail != null) {
                    // Makes the thumbnail a square whose side is the column width computed in
                    // onCreate.
                    ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, width);
                    this.thumbnail.setLayoutParams(layoutParams);
                }
            }

            @Override
            public final void onClick(View view) {
                if (this.clickListener != null) {
                    // The position can be -1 while the adapter is being updated, and it is passed
                    // on unchanged.
                    int position = this.getAdapterPosition();
                    this.clickListener.onItemClick(position);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
                int position = this.getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    // Arguments are group, item id, order and title: the group picks the action
                    // and the item id carries the position that onContextItemSelected reads back.
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }

        public PhotoAdapter(Context context, int thumbnailWidth, PhotoClickListener listener)
        {
            super();
            this.inflater = LayoutInflater.from(context);
            this.imageLoader = ImageLoader.getInstance(context);
            this.resources = context.getResources();
            // Read once, so the item count stays fixed for the life of the adapter.
            this.photoPaths = this.resources.getStringArray(this.photoListResId);
            this.itemWidth = thumbnailWidth;
            this.clickListener = listener;
        }

        @Override
        public final int getItemCount() {
            // Returns the length of the photo_index_files array; an empty array gives an empty
            // grid.
            return this.photoPaths.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
        {
            PhotoViewHolder photoViewHolder = (PhotoViewHolder) holder;

            if (photoViewHolder != null && photoViewHolder.thumbnail != null) {
                // Uses the same folder prefix as getAssetPath.
                String photoFile = "Gallery203265/gallery_977562_855688_203265/" + this.photoPaths[position];
                ThumbnailLoadTask task = new ThumbnailLoadTask(photoViewHolder.thumbnail, photoFile);

                // The tag records the path this view is waiting for; it is cleared below when the
                // bitmap comes back at once.
                photoViewHolder.thumbnail.setTag(photoFile);

                // When loadBitmap returns a drawable, it is shown right away; when it returns
                // null, the view is left to the task passed in.
                BitmapDrawable bitmap = this.imageLoader.loadBitmap(photoFile, task);
                if (bitmap != null) {
                    photoViewHolder.thumbnail.setImageDrawable(bitmap);
                    photoViewHolder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // Inflated against the parent with attachToRoot false, because RecyclerView adds the
            // view itself.
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.index_grid_entry, viewGroup, false);

            return new PhotoViewHolder(itemView, this.itemWidth, this.clickListener);
        }
    }
}
