/*
 * Serves a web page's JavaScript bridge: it saves a remote image into the public DCIM folder,
 * lists recently modified files from MediaStore, counts media files of a requested kind and opens
 * a URL in CommonWebActivity. Answers go back to the page as JSON strings through callBack, which
 * hands them to the ResponseHandler passed with the call. Image saving runs downloadImageInPhoto,
 * then downloadImage through Glide, then saveToAlbum. The shared isDownload flag lets only one
 * download run at a time. queryRecentFiles builds its selection from recentFileMimeTypes and a
 * one-month cutoff, and sorts each hit with getFileType and isImageType.
 */
package com.android.fox.web.js

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.webkit.JavascriptInterface

import androidx.annotation.Keep
import androidx.core.content.ContextCompat

import c.c.a.e.ChoiceBean
import c.c.a.e.StoragePermissions
import c.f.a.b.StoragePermissionRequest
import c.t.a.b.b.ConfigStore
import c.u.a.b.MediaPermissionRequesterWithCallback
import c.u.a.b.MediaPermissionRequesterWithRationale
import c.u.a.d.MediaFile
import c.u.a.i.FileSizeFormatter
import com.android.fox.activity.CommonWebActivity
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.gmiles.base.bean.clean.RecentFile
import com.google.gson.Gson
import f.t.AppContext
import m.a.ResponseHandler
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONException
import org.json.JSONObject

@Keep
class CustomWebInterface {
    @Volatile
    private var isInitedFileConfig = false
    /**
     * getMultimediaNumber reads this for every media type; only the images branch tolerates null,
     * by skipping the request.
     */
    var mActivity: Activity? = null

    var permissions: Array<out String> = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
    /**
     * Set by compareAndSet in downloadImageInPhoto and cleared in both Glide callbacks or on an
     * empty URL; while it is true, further requests only get a "downloading" toast.
     */
    private val isDownload = AtomicBoolean(false)

    val KEY_RESULT_TYPE = "KEY_RESULT_TYPE"
    val KEY_TIP = "key_tip"
    val KEY_TITLE = "key_title"

    val KEY_RESULT_DESC = "key_result_desc"
    val KEY_RESULT_CONTENT = "key_result_content"
    val FORM_SCENE = "scene_form"


    /**
     * The activity may be null; it is stored as is in mActivity.
     */
    constructor(activity: Activity?) {
        this.mActivity = activity;
    }


    /**
     * downloadOnly fetches the URL into a file in Glide's disk cache, and preload starts the
     * request without any view target. Both listener methods return false, so Glide still finishes
     * its normal handling after them.
     */
    private fun downloadImage(url: String) {
        Glide.with(AppContext.get())
            .downloadOnly()
            .load(url)
            .listener(object : RequestListener<File> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<File>?,
                    isFirstResource: Boolean
                ): Boolean {
                    // Clearing the flag first lets the page retry right after a failure.
                    isDownload.set(false)
                    ToastUtils.showShort("图片下载失败")
                    return false
                }

                override fun onResourceReady(
                    resource: File?,
                    model: Any?,
                    target: Target<File>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    isDownload.set(false)
                    // A null resource becomes an empty path, which takes the same failure toast as
                    // an empty one.
                    val absolutePath = resource?.absolutePath ?: ""
                    if (TextUtils.isEmpty(absolutePath)) {
                        ToastUtils.showShort("图片下载失败")
                    } else {
                        saveToAlbum(absolutePath)
                    }
                    return false
                }
            })
            .preload()
    }

    /**
     * Copies the downloaded cache file into the public DCIM directory as content_<current
     * millis>.png, always with a .png name whatever the source format. The millisecond suffix
     * keeps repeated saves from overwriting each other.
     */
    private fun saveToAlbum(srcPath: String) {
        val path = File(
            if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM
            )?.absolutePath ?: "" else ""
            , "content_${System.currentTimeMillis()}.png"
        )
        val destPath = path.absolutePath
        val srcFile = FileUtils.getFileByPath(srcPath)
        val destFile = FileUtils.getFileByPath(destPath)
        // result stays false when the source path gives no File, so that case ends in the failure
        // toast without any copy.
        var result = false
        if (srcFile != null) {
            result = FileUtils.copy(srcFile, destFile)
        }
        if (result) {
            // The media-scanner broadcast makes the gallery index the new file without waiting for
            // a full rescan.
            AppContext.get().sendBroadcast(
                Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.parse("file://" + path.absolutePath)
                )
            )
            ToastUtils.showLong("图片保存到相册成功")
        } else
            ToastUtils.showLong("图片保存到相册失败")
    }

    /**
     * Parses the JSON into a ChoiceBean by a Gson round trip through its string form. It returns
     * on null input or an empty data field, and responseHandler is not called on any path.
     */
    @Keep
    @JavascriptInterface
    fun arouterJump(jsonObject: JSONObject?, responseHandler: ResponseHandler?) {
        if (jsonObject == null) {
            return
        }
        val invokeDataBean = Gson().fromJson(
            jsonObject.toString(),
            ChoiceBean::class.java
        )
        if (TextUtils.isEmpty(invokeDataBean.data)) {
            return
        }
    }


    @Keep
    @JavascriptInterface
    fun requestHomePermission(jsonObject: JSONObject?, responseHandler: ResponseHandler) {

    }


    @Keep
    @JavascriptInterface
    fun downloadImageInPhoto(data: JSONObject?) {
        // First alive activity of the tracked activity list
        val activity = ActivityUtils.getActivityList().firstOrNull { ActivityUtils.isActivityAlive(it) }!!
        // onGranted is the single place the download starts, both when permissions are already
        // held and after a successful request below.
        val callback = object : StoragePermissions.PermissionCallback() {
            override fun onGranted() {
                // compareAndSet(false, true) succeeds only for the first caller; a second tap
                // while a download runs sees true and gets the "downloading" toast instead.
                if (isDownload.compareAndSet(false, true)) {
                    val imageUrl = data?.optString("imageUrl") ?: ""
                    if (TextUtils.isEmpty(imageUrl)) {
                        isDownload.set(false)
                        ToastUtils.showShort("图片下载失败")
                    } else if (imageUrl.startsWith("http")) {
                        downloadImage(imageUrl)
                    } else {
                        downloadImage("https:$imageUrl")
                    }
                } else {
                    ToastUtils.showShort("图片正在下载中...")
                }
            }
        }
        // Every entry of StoragePermissions.PERMISSIONS must be granted; one missing permission
        // sends the call to the request or settings branches.
        val allGranted = StoragePermissions.PERMISSIONS.all {
            ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED
        }
        if (allGranted) {
            callback.onGranted()
        } else if (ConfigStore.getBoolean("down_load_image_in_photo", true)) {
            // The stored flag for this key decides whether the permissions may still be requested
            callback.cacheKey = "down_load_image_in_photo"
            callback.tip = "请同意存储权限后才能使用该功能"
            // The callback and its cacheKey and tip are set before request() runs, so the request
            // already carries them.
            val request = StoragePermissionRequest(*StoragePermissions.PERMISSIONS)
            request.callback = callback
            request.request()
        } else {
            // When the stored flag is false, no request is made and the user is only told to grant
            // storage permission in settings.
            ToastUtils.showShort("请先到设置页打开存储权限")
        }
    }


    @Keep
    @JavascriptInterface
    fun goToFileManager(jsonObject: JSONObject?, responseHandler: ResponseHandler?) {
    }

    /**
     * Responds with {"data": "<json array>"}, so the array reaches the page as a string it must
     * parse again. A response is sent both on success and from the catch block.
     */
    @Keep
    @JavascriptInterface
    fun queryRecentFiles(jsonObject: JSONObject?, responseHandler: ResponseHandler) {
        val result = JSONObject()
        var cursor: Cursor? = null
        val fileBeanList = mutableListOf<RecentFile>()
        try {
            val queryUri =  MediaStore.Files.getContentUri("external")
            val columns = arrayOf(
                MediaStore.MediaColumns.DATA,
                MediaStore.MediaColumns.TITLE,
                MediaStore.MediaColumns.SIZE,
                MediaStore.MediaColumns.DATE_MODIFIED
            )
             // No sort direction is given, so rows come oldest first by date_modified; moveToLast
             // below therefore starts at the newest file. A null context or resolver leaves cursor
             // null and yields an empty list.
             cursor = AppContext.get()?.contentResolver?.query(
                queryUri,
                columns,
                getQuerySelection(),
                null,
                MediaStore.MediaColumns.DATE_MODIFIED,
            )
            // Walk from the newest entry backwards, collecting at most three files;
            // images are reported once per folder
            if (cursor != null && cursor.moveToLast()) {
                do {
                    val recentFilePath = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA))
                    val fileSize = cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.SIZE))
                    val dateModified = cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.DATE_MODIFIED))

                    // For "/storage/emulated/0/DCIM/Camera/a.jpg", folderPath is
                    // "/storage/emulated/0/DCIM/Camera" and fileaddr is "Camera".
                    var folderPath = recentFilePath.substring(0,recentFilePath.lastIndexOf("/"))
                    val fileaddr =
                        folderPath.substring(folderPath.lastIndexOf("/") + 1, folderPath.length)
                    val filesize = FileSizeFormatter.format(fileSize)
                    // MediaStore stores date_modified in seconds, while Date expects milliseconds.
                    val filedate = getFileDate(dateModified * 1000)
                    // Zero-size entries are dropped and do not count toward the limit of three.
                    if (fileSize > 0) {
                        val fileName = recentFilePath.substring(recentFilePath.lastIndexOf("/") + 1, recentFilePath.length)
                        val fileType = getFileType(fileName)
                        // Only image entries are folded per folder; documents and APKs from the
                        // same folder can all appear.
                        if (fileType == "image_folder") {
                            val containsImageFolder = fileBeanList.any { folderPath == it.getFolderPath() }
                            if (containsImageFolder) {
                                // Inside do-while, continue jumps to the loop condition, so a
                                // skipped entry still moves the cursor back one row.
                                continue
                            }
                        }
                        var count = 0
                        val imagesPath = mutableListOf<String>()
                        val dir = File(folderPath)
                        // For an image entry the whole folder is scanned: count covers every image
                        // file in it, and imagesPath keeps the first three in listFiles order,
                        // which the file system decides.
                        val files = if (fileType == "image_folder" && dir.exists() && dir.isDirectory) dir.listFiles() else null

                        if (files!=null) {
                            for (fileItem in files) {
                                if(fileItem.isFile && isImageType(fileItem.name)) {
                                    count++
                                    if (imagesPath.size < 3)
                                        imagesPath.add(fileItem.absolutePath)
                                }
                            }
                        }
                        val recentFileBean =
                            RecentFile(
                                fileType,
                                filedate,
                                fileName,
                                fileaddr,
                                filesize,
                                count,folderPath,recentFilePath,imagesPath
                            )
                        fileBeanList.add(recentFileBean)
                    }
                } while (cursor.moveToPrevious() && fileBeanList.size < 3)
            }
            result.put("data",  Gson().toJson(fileBeanList))
            callBack(result.toString(),responseHandler)
        }catch (e:Exception){
            e.printStackTrace()
            result.put("data",  Gson().toJson(fileBeanList))
            callBack(result.toString(),responseHandler)
        }finally {
            // Runs on both paths, so the cursor is closed whether the query succeeded or threw.
            cursor?.close()
        }
    }

    @Keep
    @JavascriptInterface
    fun recentFiles(jsonObject: JSONObject?, responseHandler: ResponseHandler?) {
    }

    @Keep
    @JavascriptInterface
    fun launchMimeTypeActivity(jsonObject: JSONObject, responseHandler: ResponseHandler?) {
    }

    /**
     * Accepts two shapes. Type "ownerJumpProtocol" reads param.param.htmlUrl, and type "webview"
     * reads param.htmlUrl. Any other type, or a missing or empty URL, returns without a response.
     * Both shapes open CommonWebActivity with the URL as the "url" extra.
     */
    @Keep
    @JavascriptInterface
    fun launchSceneSdkPage(jsonObject: JSONObject?, responseHandler: ResponseHandler?) {
        var sceneid: String? = null
        if ((jsonObject?.opt("type"))=="ownerJumpProtocol") {
            val optJSONObject = jsonObject.optJSONObject("param")
            (optJSONObject?.optJSONObject("param"))?.let {
                // optString returns "" for a missing key, which the isEmpty check below turns into
                // an early return.
                sceneid = it.optString("htmlUrl")
            }
            if (TextUtils.isEmpty(sceneid)) {
                return
            }
            val intent = Intent(AppContext.get(), CommonWebActivity::class.java)
            // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
            // application context rather than from an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("url", sceneid)
            AppContext.get().startActivity(intent)
            return
        }
        if ((jsonObject?.opt("type"))!="webview") {
            return
        }
        val optJSONObject = jsonObject?.optJSONObject("param")
        optJSONObject?.let {
            sceneid = it.optString("htmlUrl")
        }
        if (TextUtils.isEmpty(sceneid)) {
            return
        }
        val intent = Intent(AppContext.get(), CommonWebActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", sceneid)
        AppContext.get().startActivity(intent)

    }



    @Keep
    @JavascriptInterface
    fun getMultimediaNumber(json: JSONObject, responseHandler: ResponseHandler) {
        val result = JSONObject()
        try {
            // getString throws JSONException when mediaType is absent; the catch below swallows it
            // and the page gets no response.
            val mediaType = json.getString("mediaType")
            if (TextUtils.isEmpty(mediaType))
                return
            val exts = mutableListOf<String>()
            when (mediaType) {
                "images" -> {
                    exts.add("png")
                    exts.add("jpeg")
                    exts.add("jpg")
                    exts.add("gif")
                    // Images use a separate requester and report the sum of each returned entry's
                    // count. A null list makes number null, and JSONObject.put with null drops the
                    // "number" key.
                    mActivity?.let { activity ->
                        val helper = MediaPermissionRequesterWithCallback(activity) {
                            try {
                                val number = it?.map { it.count }?.sum()
                                result.put("number", number)
                                result.put("mediaType", mediaType)
                                callBack(result.toString(), responseHandler)
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                        }
                        helper.request(*exts.toTypedArray())
                    }
                    // The images branch answers inside its own callback, so it must not fall
                    // through to the shared request below.
                    return
                }
                "videos" -> {
                    exts.add("mp4")
                    exts.add("3gp")
                }
                "audio" -> {
                    exts.add("mp3")
                    exts.add("aac")
                    exts.add("wav")
                    exts.add("m4a")
                    exts.add("flac")
                }
                "all_documents" -> {
                    exts.add("doc")
                    exts.add("docx")
                    exts.add("xls")
                    exts.add("xlsx")
                    exts.add("ppt")
                    exts.add("pptx")
                    exts.add("pdf")
                    exts.add("txt")
                    exts.add("zip")
                    exts.add("rar")
                }

            }
            // An unrecognised mediaType leaves exts empty and still reaches this request, which
            // then runs with no extensions.
            val helper = MediaPermissionRequesterWithRationale(mActivity!!, "") {
                returnNumber(it, result, mediaType, responseHandler)
            }
            helper.request(*exts.toTypedArray())
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    /**
     * Reports the number of returned files, 0 when the list is null, together with the requested
     * mediaType.
     */
    private fun returnNumber(
        list: List<MediaFile>?,
        result: JSONObject,
        mediaType: String?,
        responseHandler: ResponseHandler
    ) {
        try {
            result.put("number", list?.size ?: 0)
            result.put("mediaType", mediaType)
            callBack(result.toString(), responseHandler)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    private fun setFileListData(list: List<MediaFile>?) {
        var builder = StringBuilder()
        if (list != null && list.size > 0) {
            for (index in list.indices) {
                builder.append(list[index]).append("\n\n")
            }
        }
    }

    /**
     * The response is sent even when adding "granted" failed, so the page then receives the data
     * without that key.
     */
    private fun callbackPermissionStatus(
        data: JSONObject,
        responseHandler: ResponseHandler,
        boolean: Boolean
    ) {
        try {
            data.put("granted", boolean)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        callBack(data.toString(), responseHandler)
    }


    /**
     * This is the single point where every response reaches the page.
     */
    fun callBack(data: String, responseHandler: ResponseHandler) {
        responseHandler.handle(data)
    }

    /**
     * Formats milliseconds as month and day only, using China locale conventions, with no year or
     * time.
     */
    private fun getFileDate(dateModified: Long): String {
        val date = Date(dateModified)
        val sdf = SimpleDateFormat("MM-dd", Locale.CHINA)
        return sdf.format(date)
    }

    /**
     * The image check runs first, so "photo.PNG" gives "image_folder". Any other name ending in
     * "apk" gives "APK", and everything else, archives and text included, is "documents".
     */
    private fun getFileType(fileName: String): String {
        val lowercaseName = fileName.lowercase(Locale.getDefault())
        return if (isImageType(fileName)) {
            "image_folder"
        } else if (lowercaseName.endsWith("apk")) {
            "APK"
        } else {
            "documents"
        }
    }

    /**
     * Produces "(_data LIKE '%.png' OR ... OR _data LIKE '%.apk') AND date_modified >= <seconds>".
     * The closing parenthesis goes after the entry equal to the last one, so recentFileMimeTypes
     * must be non-empty and hold no duplicates.
     */
    private fun getQuerySelection(): String {
        val querySelection = StringBuilder("(")
        recentFileMimeTypes.forEach { mimeType ->
            val isLastType = mimeType == recentFileMimeTypes[recentFileMimeTypes.size - 1]
            querySelection.append(MediaStore.MediaColumns.DATA).append(" LIKE '%.${mimeType}")
                .append(if (isLastType) "') AND " else "' OR ")
        }
        querySelection.append(MediaStore.MediaColumns.DATE_MODIFIED).append(" >= ").append(getQueryStartDate())
        return querySelection.toString()
    }

    /**
     * Returns one month before now in seconds, matching the unit of MediaStore's date_modified
     * column.
     */
    private fun getQueryStartDate(): Long {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.MONTH, -1)
        return calendar.timeInMillis / 1000
    }


    /**
     * These are file-name extensions, not MIME types; each becomes one LIKE clause in
     * getQuerySelection.
     */
    private val recentFileMimeTypes = arrayOf(
        "png", "jpg", "jpeg", "gif", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "pdf", "zip", "rar",
        "apk"
    )

    /**
     * Compares the lower-cased name against the four image suffixes without requiring a dot, so
     * names ending in "png", "jpg", "jpeg" or "gif" all count as images.
     */
    private fun isImageType(fileName: String): Boolean {
        val lowercaseName = fileName.lowercase(Locale.getDefault())
        if (lowercaseName.endsWith("png")
            || lowercaseName.endsWith("jpg")
            || lowercaseName.endsWith("jpeg")
            || lowercaseName.endsWith("gif")
        ) {
            return true
        }
        return false
    }

}
