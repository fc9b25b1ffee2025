/*
 * Lists every module after the first five in the modules activity, each row with an icon loaded by
 * Picasso and a title. getModule, getItemId and getCount all shift adapter positions by five
 * against the shared list. As a result, both position and id match the full-list index that
 * ModuleClickListener returns. Rows reuse recycled views, with a holder kept in each view's tag so
 * the child views are looked up only once.
 */
package net.nortavio.simapp.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import net.nortavio.simapp.model.recieve.ModuleInfo;
import net.nortavio.simapp.model.recieve.ModuleType;
import net.nortavio.simapp.tools.ImageUrls;

import nl.simgroep.SIMApp.Dronten.R;

final class ModulesAdapter extends BaseAdapter {
    final ModulesActivity activity;
    /**
     * Raw list of ModuleInfo objects, read by index and cast in getModule. It must hold at least
     * five entries for getCount to be non-negative.
     */
    final ArrayList modules;
    
    ModulesAdapter(ModulesActivity activity, ArrayList modules) {
        this.activity = activity;
        this.modules = modules;
    }
    
    @Override
    public final Object getItem(int position) {
        return getModule(position);
    }

    @Override
    public final int getCount() {
        // With 8 modules this gives 3 rows, positions 0 to 2, which show modules 5 to 7.
        return modules.size() - 5;
    }

    // The first five modules are not listed here
    private ModuleInfo getModule(int position) {
        return (ModuleInfo) modules.get(position + 5);
    }

    @Override
    public final long getItemId(int position) {
        return position + 5;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Only new rows inflate the layout and create a holder; recycled rows reuse the holder
        // stored in their tag.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.list_item_module, parent, false);
            convertView.setTag(new ModuleViewHolder(convertView));
        }
        ModuleViewHolder holder = (ModuleViewHolder) convertView.getTag();
        ModuleInfo module = getModule(position);
        // The about module keeps its own fallback icon and a fixed title string instead of the
        // module's title. Every other module uses the general fallback icon and its own title.
        if (module.getType() == ModuleType.nortavio_about_module) {
            String url = ImageUrls.getIconUrl(
                    activity,
                    ImageUrls.ImageVariant.DEFAULT,
                    module.getIcon(),
                    activity.getResources().getDimensionPixelSize(R.dimen.app_bar_nav_icon));
            Picasso.with(activity).load(url)
                    .placeholder(R.drawable.ic_fallback_about)
                    .into(holder.icon, null);
            holder.title.setText(R.string.modules_about);
        } else {
            String url = ImageUrls.getIconUrl(
                    activity,
                    ImageUrls.ImageVariant.DEFAULT,
                    module.getIcon(),
                    activity.getResources().getDimensionPixelSize(R.dimen.app_bar_nav_icon));
            Picasso.with(activity).load(url)
                    .placeholder(R.drawable.ic_fallback_module)
                    .into(holder.icon, null);
            holder.title.setText(module.getTitle());
        }
        return convertView;
    }
    
    final class ModuleViewHolder {
        ImageView icon;
        TextView title;

        ModuleViewHolder(View convertView) {
            this.icon = (ImageView) convertView.findViewById(R.id.module_icon);
            this.title = (TextView) convertView.findViewById(R.id.module_title);
        }
    }

}
