package br.com.renvavex.plataformamobc.ui.activities.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ui.PlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The instruction video (issue 5, job 7): the video screen shows its player fragment, whose
 * ExoPlayer is given the clip named by the screen's "name_video" extra.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {
    private static final int PLAYER_VIEW = 2131362375;

    @Test
    public void videoScreenPlaysTheClipItIsGiven() {
        String clip = "file:///android_asset/instructions.mp4";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class)
                .putExtra("name_video", clip);
        ActivityController<VideoActivity> controller = Robolectric.buildActivity(VideoActivity.class, intent).setup();
        PlayerView playerView = controller.get().findViewById(PLAYER_VIEW);
        assertNotNull("the player fragment's PlayerView is shown", playerView);
        MediaItem item = playerView.getPlayer().getCurrentMediaItem();
        assertEquals(clip, item.localConfiguration.uri.toString());
        assertEquals(true, playerView.getPlayer().getPlayWhenReady());
        controller.pause().stop().destroy();
    }
}
