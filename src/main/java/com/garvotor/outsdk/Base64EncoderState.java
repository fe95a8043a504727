package com.garvotor.outsdk;

/**
 * Base64 encoding state: the standard alphabet with padding, a line break after every 76
 * characters and at the end, LF only.
 */
final class Base64EncoderState extends Base64Coder
{
  private static final byte[] ALPHABET =
      "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".getBytes();

  public final boolean doPadding = true;
  public final boolean doNewline = true;
  public final boolean doCr = false;

  /** Writes the encoding of the first len bytes of input into buffer from pos on. */
  public void process(byte[] input, int len)
  {
    int lineBytes = 0;
    // Each three input bytes give four characters; a last group of n bytes gives n+1 characters
    // and 3-n '=' signs, e.g. one byte gives two characters and "==".
    for (int p = 0; p < len; p += 3)
    {
      int n = Math.min(3, len - p);
      int v = (input[p] & 0xff) << 16 | (n > 1 ? (input[p + 1] & 0xff) << 8 : 0)
          | (n > 2 ? input[p + 2] & 0xff : 0);
      for (int c = 0; c < 4; c++)
      {
        if (c <= n)
          buffer[pos++] = ALPHABET[(v >> (18 - 6 * c)) & 63];
        else if (doPadding)
          buffer[pos++] = '=';
      }
      lineBytes += n;
      // 57 input bytes make 76 characters, so a line ends after every 19th group and always after
      // the last one.
      if (doNewline && (lineBytes == 57 || p + 3 >= len))
      {
        if (doCr)
          buffer[pos++] = '\r';
        buffer[pos++] = '\n';
        lineBytes = 0;
      }
    }
  }
}
