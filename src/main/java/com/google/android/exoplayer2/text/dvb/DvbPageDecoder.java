package com.google.android.exoplayer2.text.dvb;

import com.google.android.exoplayer2.text.Cue;

import java.util.List;

/**
 * The app's page decoder that app.subtitle.dvb.DvbSubtitleDecoder reads its segments with. ExoPlayer's
 * DvbParser does the work; it is package-private, so this class stands in its package.
 */
public final class DvbPageDecoder {

    private final DvbParser parser;

    public DvbPageDecoder(int subtitlePageId, int ancillaryPageId) {
        parser = new DvbParser(subtitlePageId, ancillaryPageId);
    }

    public void reset() {
        parser.reset();
    }

    public List<Cue> decode(byte[] data, int limit) {
        return parser.decode(data, limit);
    }
}
