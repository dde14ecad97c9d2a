/*
 * Asks a list of ImageHeaderParser in order and returns the first definite answer: a gives
 * orientation from a stream, b gives the image type from a stream, and c gives the type from a
 * ByteBuffer. The stream methods wrap a stream without mark support in a MarkableStream backed by
 * the pool. They mark it and reset it after each parser, so every parser reads from the same
 * start.
 */
package com.bumptech.glide.load;

import streams.MarkableStream;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import pool.ArrayPool;

public final class d_2 {

  /**
   * Returns -1 for a null stream, an empty list, or when every parser answers -1. With parsers [A
   * gives -1, B gives 6], it resets after A and returns 6.
   */
  public static int a(List<ImageHeaderParser> parsers, InputStream is, ArrayPool byteArrayPool) throws IOException {
    if (is == null) {
      return -1;
    }

    if (!is.markSupported()) {
      is = new MarkableStream(is, byteArrayPool);
    }

    // 5 MB mark limit so every parser can read the header from the start
    is.mark(5242880);

    int rotation;
    for (ImageHeaderParser parser : parsers) {
      int result;
      try {
        result = parser.getOrientation(is, byteArrayPool);
      } finally {
        // Reset in finally rewinds the stream even when a parser throws; the exception still
        // propagates.
        is.reset();
      }
      // -1 means the parser could not tell the orientation
      if (result != -1) {
        return result;
      }
    }

    // Reached only when no parser gave a value other than -1.
    rotation = -1;
    return rotation;
  }

  /**
   * A null stream, an empty list, or all parsers answering UNKNOWN yield UNKNOWN.
   */
  public static ImageHeaderParser.ImageType b(List<ImageHeaderParser> parsers, InputStream is, ArrayPool byteArrayPool) throws IOException {
    if (is == null) {
      return ImageHeaderParser.ImageType.UNKNOWN;
    }

    if (!is.markSupported()) {
      is = new MarkableStream(is, byteArrayPool);
    }

    // 5 MB mark limit so every parser can read the header from the start
    is.mark(5242880);

    for (ImageHeaderParser parser : parsers) {
      try {
        ImageHeaderParser.ImageType type = parser.getType(is);
        if (type != ImageHeaderParser.ImageType.UNKNOWN) {
          return type;
        }
      } finally {
        is.reset();
      }
    }

    return ImageHeaderParser.ImageType.UNKNOWN;
  }

  /**
   * Works on the buffer directly, with no mark or reset; a null buffer yields UNKNOWN.
   */
  public static ImageHeaderParser.ImageType c(List<ImageHeaderParser> parsers, ByteBuffer buffer) throws IOException {
    if (buffer == null) {
      return ImageHeaderParser.ImageType.UNKNOWN;
    }

    for (ImageHeaderParser parser : parsers) {
      ImageHeaderParser.ImageType type = parser.getType(buffer);
      if (type != ImageHeaderParser.ImageType.UNKNOWN) {
        return type;
      }
    }

    return ImageHeaderParser.ImageType.UNKNOWN;
  }
}
