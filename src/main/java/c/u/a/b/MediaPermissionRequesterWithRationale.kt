package c.u.a.b

import android.app.Activity
import android.os.Environment
import c.c.a.e.StoragePermissions
import c.f.a.b.StoragePermissionRequest
import c.u.a.d.MediaFile
import java.io.File
import java.util.Locale

/**
 * Asks for the storage permissions, showing the rationale, then finds the files with the given
 * extensions under external storage and calls back on the main thread, one MediaFile per file;
 * refused, the callback gets null.
 */
open class MediaPermissionRequesterWithRationale(
  private val activity: Activity,
  private val rationale: String,
  private val callback: (List<MediaFile>?) -> Unit
) {

  fun request(vararg extensions: String) {
    StoragePermissionRequest.request(StoragePermissions.PERMISSIONS, rationale) { all, _ ->
      if (!all) {
        callback(null)
      } else {
        Thread {
          val files = Environment.getExternalStorageDirectory().walk()
            .filter { it.isFile && it.extension.lowercase(Locale.ROOT) in extensions }.toList()
          val found = collect(files)
          activity.runOnUiThread { callback(found) }
        }.start()
      }
    }
  }

  open fun collect(files: List<File>): List<MediaFile> = files.map { MediaFile(it.path, it.name, it.length(), 1) }
}
