package com.DorvoLor.amirshahzadvideonaats;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.DorvoLor.stubs.ApiServer;
import com.DorvoLor.util.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

// Starts the app with the stand-in API server and opens the details screen for -Dvideo=ID as a tapped related video
// does; the tests open it the same way
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    static ActivityVideoDetails open(String id, boolean notification) throws Exception {
        ApiServer.start();
        Constant.LATEST_IDD = id;
        Intent intent = new Intent().putExtra("isNotification", notification);
        ActivityVideoDetails activity = Robolectric.buildActivity(ActivityVideoDetails.class, intent).setup().get();
        for (int i = 0; i < 500 && activity.findViewById(R.id.progressBar).getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(20);
            ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        }
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        return activity;
    }

    static View related(ActivityVideoDetails activity, int position) {
        RecyclerView list = activity.findViewById(R.id.rv_most_video);
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    // Title, views, category, description and related titles, as the screen shows them
    static String shown(ActivityVideoDetails activity) {
        RecyclerView list = activity.findViewById(R.id.rv_most_video);
        String shown = "";
        for (int id : new int[]{R.id.text, R.id.text_view, R.id.text_cat_name, R.id.text_show}) {
            shown += ((TextView) activity.findViewById(id)).getText().toString().trim() + "\n";
        }
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            shown += "Related: " + ((TextView) related(activity, i).findViewById(R.id.text)).getText() + "\n";
        }
        return shown;
    }

    @Test
    public void start() throws Exception {
        System.out.print(shown(open(System.getProperty("video", "1"), false)));
    }
}
