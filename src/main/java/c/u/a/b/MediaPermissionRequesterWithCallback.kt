/*
 * Folds the found files into one MediaFile per parent folder, with the folder's path and name, the
 * summed file lengths and the file count, using an empty rationale.
 */
package c.u.a.b

import android.app.Activity
import c.u.a.d.MediaFile
import java.io.File

/** As MediaPermissionRequesterWithRationale, with one MediaFile per folder, counting its files. */
class MediaPermissionRequesterWithCallback(activity: Activity, callback: (List<MediaFile>?) -> Unit) :
  MediaPermissionRequesterWithRationale(activity, "", callback) {

  override fun collect(files: List<File>): List<MediaFile> = files.groupBy { it.parentFile!! }.map { (folder, inside) ->
    MediaFile(folder.path, folder.name, inside.sumOf { it.length() }, inside.size)
  }
}
