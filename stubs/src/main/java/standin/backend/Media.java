/*
 * Stand-in for the app's backend: the placeholder files behind the image and media URLs that the
 * catalogue names. Images are small solid-colour PNGs written by hand (the colour comes from the
 * path). Videos are silence that players really read and play: the catalogue's .mp4 paths are served
 * as MPEG audio (Content-Type audio/mpeg; players pick their reader by the content), MPEG-2 Layer III
 * at 24 kHz mono and 8 kbit/s, one silent frame repeated up to the video's length, which the caller
 * gives in seconds. The constant bit rate (1000 bytes a second) tells players the length and lets
 * them seek by byte range. A live channel is a live HLS playlist (no end tag) whose window of
 * six-second segments of the same silence moves with the clock; subtitles are a one-cue SubRip file
 * and the update APK a small zip. All bytes are made on request, none are stored.
 */
package standin.backend;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class Media {
    /** Seconds in one segment of a live channel. */
    static final int SEGMENT_SECONDS = 6;
    /** One silent MPEG-2 Layer III frame (24 kHz mono, 8 kbit/s): a header and zeros, 24 ms in 24 bytes. */
    private static final byte[] SILENCE = new byte[24];

    static {
        SILENCE[0] = (byte) 0xff;
        SILENCE[1] = (byte) 0xf3; // MPEG-2, Layer III, no CRC
        SILENCE[2] = 0x14; // 8 kbit/s, 24 kHz, no padding
        SILENCE[3] = (byte) 0xc0; // mono
    }

    final String type;
    final long length;
    private final byte[] bytes; // the whole file, or a frame repeated up to length

    private Media(String type, byte[] bytes, long length) {
        this.type = type;
        this.bytes = bytes;
        this.length = length;
    }

    private Media(String type, byte[] bytes) {
        this(type, bytes, bytes.length);
    }

    /** The placeholder for a path, by its extension, with videos lasting {@code seconds}; null when there is none. */
    static Media of(String path, int seconds) throws IOException {
        String ext = path.substring(path.lastIndexOf('.') + 1);
        switch (ext) {
            case "png": return new Media("image/png", png(path.hashCode() & 0xffffff, 64, 36));
            case "mp4": return new Media("audio/mpeg", SILENCE, seconds * 1000L);
            case "mp3": return new Media("audio/mpeg", SILENCE, SEGMENT_SECONDS * 1000L);
            case "m3u8": return new Media("application/vnd.apple.mpegurl", playlist(path));
            case "srt": return new Media("application/x-subrip",
                    "1\n00:00:01,000 --> 00:00:04,000\nSubtitle\n".getBytes(StandardCharsets.UTF_8));
            case "apk": return new Media("application/vnd.android.package-archive", apk());
            default: return null;
        }
    }

    /** Writes the bytes from {@code from} up to, not including, {@code to}. */
    void write(OutputStream out, long from, long to) throws IOException {
        byte[] buffer = new byte[8192];
        for (long at = from; at < to; at += buffer.length) {
            int n = (int) Math.min(buffer.length, to - at);
            for (int i = 0; i < n; i++) buffer[i] = bytes[(int) ((at + i) % bytes.length)];
            out.write(buffer, 0, n);
        }
    }

    private static byte[] png(int rgb, int width, int height) throws IOException {
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
            for (int y = 0; y < height; y++) {
                z.write(0); // filter: none
                for (int x = 0; x < width; x++) z.write(new byte[]{(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream h = new DataOutputStream(header);
        h.writeInt(width);
        h.writeInt(height);
        h.write(new byte[]{8, 2, 0, 0, 0}); // 8-bit RGB, deflate, no filter set, no interlace
        chunk(out, "IHDR", header.toByteArray());
        chunk(out, "IDAT", pixels.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        d.writeInt(data.length);
        d.write(name);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }

    /** A live HLS playlist (no end tag) of the channel's last five segments as of now, numbered by the clock. */
    private static byte[] playlist(String path) {
        String channel = path.substring(path.lastIndexOf('/') + 1, path.lastIndexOf('.'));
        long last = System.currentTimeMillis() / (SEGMENT_SECONDS * 1000L);
        StringBuilder list = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:" + SEGMENT_SECONDS
                + "\n#EXT-X-MEDIA-SEQUENCE:" + (last - 4) + "\n");
        for (long n = last - 4; n <= last; n++) {
            list.append("#EXTINF:").append(SEGMENT_SECONDS).append(".0,\n").append(channel).append('-').append(n).append(".mp3\n");
        }
        return list.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] apk() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write("placeholder".getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return out.toByteArray();
    }
}
