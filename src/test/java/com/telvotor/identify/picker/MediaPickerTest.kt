/*
 * Robolectric tests drive the image picker against a media store defined here. MediaStoreProvider
 * is registered under the MediaStore authority before each test, and it backs image rows in SQLite
 * with JPEG files written under the app's files directory. Each test grants or withholds
 * permissions and then builds MediaPickerActivity through picker(). Where a load is expected, the
 * test polls with waitUntil and then reads the activity's adapters, popup window and view binding
 * directly. The crop test starts from ClassifyActivity, builds the picker from the intent that
 * activity launched, and follows the pick into the navigation host's current fragment.
 */
package com.telvotor.identify.picker

import android.Manifest
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.view.View
import androidx.fragment.app.Fragment
import androidx.loader.app.LoaderManager
import com.mimelio.measure.R
import com.telvotor.identify.main.module.classify.ClassifyActivity
import com.telvotor.identify.main.module.classify.CropFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.io.File

/**
 * The album grid lists the device's images newest first, the folder filter narrows it, a pick
 * goes on to the crop screen; without the storage permission the hint stays.
 */
@RunWith(RobolectricTestRunner::class)
class MediaPickerTest {

    /** The device's media store: image rows in SQLite, files on disk. */
    class MediaStoreProvider : ContentProvider() {
        private lateinit var db: SQLiteDatabase
        override fun onCreate(): Boolean {
            // create(null) gives an in-memory database, so the rows live only as long as this
            // provider instance.
            db = SQLiteDatabase.create(null)
            db.execSQL("create table images (_id integer primary key, _data text, _size integer, title text, date_added integer, mime_type text, width integer, height integer)")
            return true
        }
        /**
         * The uri is ignored, so the collection URI and item URIs all read the same table, and
         * SQLite applies the caller's selection and sort order as given.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?) =
            db.query("images", projection, selection, selectionArgs, null, null, sortOrder)
        /**
         * Row ids count up from 1, so the third insert yields the base URI with 3 appended, and
         * openFile later parses that id back out.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri = ContentUris.withAppendedId(uri, db.insert("images", null, values))
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
            // The URI must end in the id of an existing row; otherwise the cursor has no first row
            // and reading column 0 fails.
            val path = query(uri, arrayOf("_data"), "_id=?", arrayOf(ContentUris.parseId(uri).toString()), null).use { it.moveToFirst(); it.getString(0) }
            return ParcelFileDescriptor.open(File(path), ParcelFileDescriptor.MODE_READ_ONLY)
        }
        /**
         * Every URI reports image/jpeg, the only mime type that addImage stores.
         */
        override fun getType(uri: Uri) = "image/jpeg"
        /**
         * Delete and update change nothing and report zero rows.
         */
        override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?) = 0
    }

    /**
     * This is a getter rather than a stored value, so it reads whatever application Robolectric
     * has set up for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun addImages() {
        // The provider must be registered before any addImage call, because each insert goes
        // through the content resolver to this authority.
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, MediaStore.AUTHORITY)
        // Insertion order (old, newest, middle) differs from date_added order (100, 300, 200), so
        // the expected order newest, middle, old cannot come from row ids.
        addImage("DCIM/Camera", "old", 100)
        addImage("Pictures/Screenshots", "newest", 300)
        addImage("DCIM/Camera", "middle", 200)
    }

    private fun addImage(folder: String, title: String, time: Long) {
        // The file's parent directory (Camera, Screenshots) is the last path segment, which is the
        // folder name the filter test expects; mkdirs is needed because the path is nested.
        val file = File(app.filesDir, "$folder/$title.jpg").apply { parentFile!!.mkdirs() }
        // A real 40x30 JPEG is written, matching the width and height columns, so openFile returns
        // a decodable image.
        file.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
            put("_data", file.path); put("_size", file.length()); put("title", title); put("date_added", time)
            put("mime_type", "image/jpeg"); put("width", 40); put("height", 30)
        })
    }

    /**
     * By default the intent carries a default PickerParam; setup() takes the activity through
     * create, start and resume.
     */
    private fun picker(intent: Intent = Intent(app, MediaPickerActivity::class.java)
        .putExtra("extra_picker_param", PickerConfig.PickerParam())) =
        Robolectric.buildActivity(MediaPickerActivity::class.java, intent).setup().get()

    private fun titles(activity: MediaPickerActivity) = activity.gridAdapter.dataList.map { it.title }

    @Test
    fun gridShowsImagesNewestFirstAndFolderFilterNarrows() {
        // The grant must come before the activity is built, so it loads images instead of showing
        // the permission hint.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val activity = picker()
        // Loading is asynchronous, so the test polls until all three rows have arrived.
        waitUntil { activity.gridAdapter.itemCount == 3 }
        assertEquals(listOf("newest", "middle", "old"), titles(activity))
        assertEquals(View.GONE, activity.viewBinding.hintGroup.visibility)
        assertEquals(activity.getString(R.string.all_picture), activity.viewBinding.folderName.text.toString())

        activity.viewBinding.folderCard.performClick()
        assertTrue(activity.popupWindow.isShowing)
        val folders = activity.folderAdapter.filterInfos
        // The expected order puts Screenshots (newest image at 300) ahead of Camera (newest at
        // 200), after the all-pictures entry.
        assertEquals(listOf(activity.getString(R.string.all_picture), "Screenshots", "Camera"), folders.map { it.folderName })
        // Index 2 is Camera in that list, which leaves its two images (middle at 200, old at 100)
        // still newest first.
        activity.popupWindow.performItemClick(2)
        assertEquals(listOf("middle", "old"), titles(activity))
        assertEquals("Camera", activity.viewBinding.folderName.text.toString())
        assertTrue(!activity.popupWindow.isShowing)

        // a new image reloads the folder list; the chosen folder stays selected and shown
        addImage("DCIM/Camera", "latest", 400)
        // The provider's insert sends no change notification, so the loader with id 0 is told by
        // hand to reload.
        LoaderManager.getInstance(activity).getLoader<Cursor>(0)!!.onContentChanged()
        // The first entry counts all pictures, and it reaching 4 (three originals plus latest)
        // shows that the reload finished.
        waitUntil { activity.folderAdapter.filterInfos.first().folderFileCount == 4 }
        // The image latest (400) leads, and the Screenshots image stays out because the Camera
        // filter survives the reload.
        assertEquals(listOf("latest", "middle", "old"), titles(activity))
        assertEquals("Camera", activity.viewBinding.folderName.text.toString())
    }

    @Test
    fun pickingAnImageOpensTheCrop() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA)
        val classify = Robolectric.buildActivity(ClassifyActivity::class.java, Intent().putExtra("menu", 4)).setup()
        classify.get().findViewById<View>(R.id.ai_select_photo).performClick()
        // The picker is built from the intent ClassifyActivity actually started, so it carries
        // that screen's extras rather than the default PickerParam.
        val activity = picker(shadowOf(classify.get()).nextStartedActivity)
        waitUntil { activity.gridAdapter.itemCount == 3 }
        // Position 1 is middle in newest-first order, and clicking it closes the picker.
        activity.viewBinding.recyclerView.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertTrue(activity.isFinishing)

        // ClassifyActivity is brought back to the foreground, as happens when the picker closes,
        // before the test waits for navigation to reach CropFragment.
        classify.pause().stop().restart().start().resume()
        waitUntil { current(classify.get()) is CropFragment }
        // The crop screen's image_uri argument must be the uri of the item picked at position 1.
        assertEquals(activity.gridAdapter.dataList[1].uri, current(classify.get())!!.requireArguments().get("image_uri"))
    }

    @Test
    fun withoutPermissionTheHintStays() {
        val activity = picker()
        // A single idle is enough here because nothing is expected to load; polling for a load
        // would only time out.
        ShadowLooper.idleMainLooper()
        assertEquals(View.VISIBLE, activity.viewBinding.hintGroup.visibility)
        // Two resource classes are involved: the hint text comes from com.telvotor.identify.R, and
        // the app name passed as its format argument comes from com.mimelio.measure.R.
        val hint = activity.getString(com.telvotor.identify.R.string.hint_allow_permission_to_access, activity.getString(R.string.app_name))
        assertEquals(hint, activity.viewBinding.hintText.text.toString())
        assertEquals(0, activity.gridAdapter.itemCount)
        // Exactly one permission, READ_MEDIA_IMAGES, is expected to have been requested.
        assertEquals(listOf(Manifest.permission.READ_MEDIA_IMAGES), shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
    }

    private fun current(activity: ClassifyActivity): Fragment? =
        activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment

    private fun waitUntil(condition: () -> Boolean) {
        // The deadline is 10 seconds, which at 20 ms per round allows roughly 500 polls.
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            // Each round runs the queued main-thread tasks and then sleeps, giving background
            // loader work time to post its results.
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }
}
