package app.subtitle.dvb;

import java.util.List;

import app.text.Subtitle;
import app.util.ByteReader;

public final class DvbSubtitleDecoder extends com.google.android.exoplayer2.text.b_2 {
   public final DvbPageDecoder decoder;

   public DvbSubtitleDecoder(List<byte[]> initData) {
      super("DvbDecoder");
      // Only the first entry is read. It needs two unsigned shorts: subtitle page ID, then
      // ancillary page ID.
      byte[] initialisationData = initData.get(0);
      ByteReader parsableInitializationData = new ByteReader(initialisationData);
      int subtitlePageId = parsableInitializationData.readUnsignedShort();
      int ancillaryPageId = parsableInitializationData.readUnsignedShort();
      this.decoder = new DvbPageDecoder(subtitlePageId, ancillaryPageId);
   }

   @Override
   public Subtitle A(byte[] data, int size, boolean reset) {
      // State is cleared before this buffer is decoded.
      if(reset) {
         this.decoder.reset();
      }

      return new DvbSubtitle(this.decoder.decode(data, size));
   }
}
