/*
 * Decodes DVB subtitle samples into Subtitle objects by delegating to one page decoder, which is
 * configured once from initialisation data and reused for each sample.
 */
package app.subtitle.dvb;

import java.util.List;

import com.google.android.exoplayer2.text.Subtitle;
import com.google.android.exoplayer2.text.dvb.DvbPageDecoder;
import com.google.android.exoplayer2.util.ParsableByteArray;

public final class DvbSubtitleDecoder extends com.google.android.exoplayer2.text.SimpleSubtitleDecoder {
   public final DvbPageDecoder decoder;

   public DvbSubtitleDecoder(List<byte[]> initData) {
      super("DvbDecoder");
      // Only the first initialisation entry is read, and an empty list makes get(0) throw; the
      // entry's first four bytes are two big-endian unsigned 16-bit page ids, subtitle first, then
      // ancillary.
      byte[] initialisationData = initData.get(0);
      ParsableByteArray parsableInitializationData = new ParsableByteArray(initialisationData);
      int subtitlePageId = parsableInitializationData.readUnsignedShort();
      int ancillaryPageId = parsableInitializationData.readUnsignedShort();
      this.decoder = new DvbPageDecoder(subtitlePageId, ancillaryPageId);
   }

   @Override
   public Subtitle decode(byte[] data, int size, boolean reset) {
      // The page decoder's state is cleared before decoding when reset is requested, so this
      // sample is decoded without earlier pages.
      if(reset) {
         this.decoder.reset();
      }

      return new DvbSubtitle(this.decoder.decode(data, size));
   }
}
