/*
 * Joins several MP4 files into one with mp4parser. Each input's tracks are sorted by handler into
 * video and audio lists, every input must match the first one's track counts, and each list
 * becomes one AppendTrack in a new Movie written to outPath. Tracks opened along the way are
 * closed in finally, whether the join succeeds or not.
 */
package com.branolia.boss.util;

import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.AppendTrack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 作用：MP4 视频拼接
 */
public class VideoClip {

    /**
     * 按顺序把视频轨接到视频轨、音频轨接到音频轨，写入 outPath。参数不同（尺寸、编码、视频轨和音频轨的数目）
     * 无法拼接或读写出错时返回 false，且不留下输出文件。
     */
    public static boolean appendMp4List(List<String> mp4PathList, String outPath) {
        File outFile = new File(outPath);
        List<Track> videoTracks = new ArrayList<>();
        List<Track> audioTracks = new ArrayList<>();
        try {
            // A value of -1 means no file has been read yet, so the first file sets the counts
            // that the rest must match.
            int videoCount = -1;
            int audioCount = -1;
            for (String path : mp4PathList) {
                int videos = 0;
                int audios = 0;
                // Tracks whose handler is neither "vide" nor "soun" are skipped and not counted.
                for (Track track : MovieCreator.build(path).getTracks()) {
                    if ("vide".equals(track.getHandler())) {
                        videoTracks.add(track);
                        videos++;
                    } else if ("soun".equals(track.getHandler())) {
                        audioTracks.add(track);
                        audios++;
                    }
                }
                // 轨道数不同（如静音与有声）也是参数不同：声音会错位
                if (videoCount >= 0 && (videos != videoCount || audios != audioCount)) {
                    return false;
                }
                videoCount = videos;
                audioCount = audios;
            }
            Movie result = new Movie();
            // An empty path list skips both adds and writes a movie with no tracks.
            if (!videoTracks.isEmpty()) {
                // AppendTrack joins the tracks in list order, which is the order of mp4PathList.
                result.addTrack(new AppendTrack(videoTracks.toArray(new Track[0])));
            }
            if (!audioTracks.isEmpty()) {
                result.addTrack(new AppendTrack(audioTracks.toArray(new Track[0])));
            }
            Container container = new DefaultMp4Builder().build(result);
            // outPath needs a parent directory: for a bare file name getParentFile is null, the
            // call throws, and the catch reports failure.
            outFile.getParentFile().mkdirs();
            try (FileOutputStream fos = new FileOutputStream(outFile)) {
                container.writeContainer(fos.getChannel());
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // This also removes any file that was already at outPath before the call.
            outFile.delete();
            return false;
        } finally {
            close(videoTracks);
            close(audioTracks);
        }
    }

    private static void close(List<Track> tracks) {
        for (Track track : tracks) {
            try {
                track.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
