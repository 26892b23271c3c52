/*
 * Holds decoding state on top of TagPayloadReader: flags and a chunk size set by other code, a
 * reader over the ByteConstants.DEFAULT_BYTES array, and a separate four-byte scratch reader.
 */
package app.decoding;

import payload.TagPayloadReader;

import bytes.ByteReader;

import common.ByteConstants;

import output.TrackOutput;

public final class DecodeState extends TagPayloadReader {
   public boolean isEncoded;
   public boolean isFinal;
   public int flags;
   public final ByteReader scratchBuffer;
   public final ByteReader buffer;
   public int chunkSize;

   public DecodeState(TrackOutput env) {
      super(env);
      byte[] initialBytes = ByteConstants.DEFAULT_BYTES;
      ByteReader buffer = new ByteReader(initialBytes);
      this.buffer = buffer;
      // The local variable is reused for the scratch reader, while this.buffer keeps the first
      // reader.
      buffer = new ByteReader(4);
      this.scratchBuffer = buffer;
   }
}
