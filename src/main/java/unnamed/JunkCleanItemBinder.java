/*
 * Fills a junk-clean dialog's views for one app's junk entry. bindAppInfo shows the app's icon and
 * name, and bindDetails shows the formatted size, a fixed description and the detail and ignore
 * views. Both methods look their views up inside the container they are given, so that container
 * must hold all of these ids.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gmiles.cleaner.R;
import com.gmiles.cleaner.module.home.junkclean.bean.JunkCleanInfo;

public final class JunkCleanItemBinder implements JunkCleanDialog.ViewBinder {
   public final JunkCleanInfo junkInfo;
   public final Context context;

   public JunkCleanItemBinder(JunkCleanInfo junkInfo, Context context) {
      this.junkInfo = junkInfo;
      this.context = context;
   }

   @Override
   public void bindAppInfo(ViewGroup container) {
      ImageView appIcon = (ImageView)container.findViewById(R.id.app_icon);
      TextView appName = (TextView)container.findViewById(R.id.app_name);
      // The icon is fetched through the shared image loader from a URI built from the package
      // name, using the standard display options.
      AppImageLoader.getInstance().displayImage(AppIconUtils.getIconUri(this.junkInfo.getPackageName()), appIcon, IconDisplayOptions.create());
      appName.setText(this.junkInfo.getName());
   }

   @Override
   public void bindDetails(ViewGroup container) {
      Resources resources = this.context.getResources();
      TextView textView = (TextView)container.findViewById(R.id.content_file_size);
      // The file size is formatted by FileSizeFormatter and substituted into the format specifier
      // of the size string resource.
      textView.setText(String.format(resources.getString(R.string.junk_clean_dialog_total_ram_size), FileSizeFormatter.format(this.junkInfo.getFileSize())));
      textView.setVisibility(View.VISIBLE);
      textView = (TextView)container.findViewById(R.id.content_desc);
      textView.setText(R.string.junk_clean_dialog_running_app_desc);
      textView.setVisibility(View.VISIBLE);
      // Each view is made visible explicitly; a container missing one of these ids would make
      // findViewById return null and the call would throw.
      container.findViewById(R.id.content_detail).setVisibility(View.VISIBLE);
      container.findViewById(R.id.content_ignore).setVisibility(View.VISIBLE);
   }
}
