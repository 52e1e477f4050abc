/*
 * Rebuilds a fixed 1115-byte block at run time with a byte-by-byte search checked against SHA-1.
 * sha1_32 reduces a buffer's SHA-1 digest to its first four bytes, read as a big-endian int.
 * buildKeyBlock fills a zeroed array from index 0 upward; for each index it tries a short range of
 * candidate values and keeps the first one whose whole-buffer hash equals a hard-coded int. Every
 * check hashes the entire array, so each step depends on all bytes set before it and on all later
 * bytes still being zero. The steps therefore must run in the written order on a fresh array. No
 * state is shared between calls, and every call allocates and searches anew.
 */
package com.rd.reson8.common;

import java.security.MessageDigest;

/**
 * Holds only static methods and no fields, so nothing needs to be constructed or initialised
 * before either method is called.
 */
public class authpack
{
  /**
   * Hashes buf with SHA-1 and packs digest bytes 0 to 3 into one int, with byte 0 as the most
   * significant. For a digest starting 0x8E 0x12 0x34 0x56 the result is 0x8E123456, which is
   * negative as a Java int because its top bit is set. Masking each byte with 0xFF stops sign
   * extension. The four shifted values occupy separate bits, so the additions act as a bitwise OR
   * and no carry can cross from one byte into the next.
   */
  public static int sha1_32(byte[] buf)
  {
    // Stays 0 when anything in the try block throws, so callers get 0 instead of an exception and
    // cannot tell that case from a real digest that starts with four zero bytes.
    int res = 0;
    try {
      // A fresh MessageDigest is requested on every call, so no digest state carries over between
      // calls or threads; the cost is one algorithm lookup per hash, which buildKeyBlock pays for
      // every candidate it tries.
      MessageDigest sha = MessageDigest.getInstance("SHA1");
      // digest(buf) processes the whole array in one pass and returns the 20-byte SHA-1 result;
      // only the first four of those bytes are used below, the remaining sixteen are ignored.
      byte[] hash = sha.digest(buf);
      // The sign of res follows bit 7 of hash[0]: a first digest byte of 0x80 or above makes res
      // negative, which is why many of the targets compared against in buildKeyBlock are negative
      // numbers.
      res = ((hash[0] & 0xFF) << 24) 
        + ((hash[1] & 0xFF) << 16)
        + ((hash[2] & 0xFF) << 8)
        + ((hash[3] & 0xFF) << 0);
    }
    catch (Exception ex) {
    }
    // Returns the packed value, or 0 if the algorithm lookup or hashing failed; in that failure
    // case every call returns 0, so buildKeyBlock's comparisons would all see the same value.
    return res;
  }
  /**
   * Produces the 1115-byte block. Positions are solved in order from 0 to 1114: the code writes
   * each candidate into key[k], hashes all 1115 bytes, and stops at the first candidate whose
   * sha1_32 value equals that position's constant. If no candidate matches, the loop simply runs
   * out and key[k] keeps the last value it tried, one below the loop bound. Each call allocates
   * its own array, so callers may change the result without affecting later calls. With over a
   * thousand positions, each hashing 1115 bytes per candidate, a call performs thousands of full
   * SHA-1 computations.
   */
  public static byte[] buildKeyBlock()
  {
    // Java zero-fills new arrays, and the search depends on that. Every hash covers the untouched
    // tail, so the positions after the one being solved must still be 0 whenever a check runs.
    // Starting from a buffer holding other bytes would change every digest.
    byte [] key = new byte[1115];
    // Each byte is searched in its range until the first 32 bits of the SHA-1
    // over the whole buffer match the expected value.
    for (int i=0x39;i<0x3B;i++) {
      // The cast keeps the low eight bits of i; 0x39 and 0x3A fit in a signed byte unchanged. With
      // a bound of 0x3B only these two values are tried, and if neither matches key[0] is left at
      // 0x3A.
      key[0] = (byte)i;
      // At this point the hash covers key[0] followed by 1114 zero bytes; in each later step the
      // zero tail is one byte shorter.
      int sha = sha1_32(key);
      // Breaking leaves key[0] at the matching value. Every later target was reached with that
      // value in place, so all later steps only line up if this one ends on the same byte.
      if (sha==-1900765228) break;
    }
    // Values from 0xA6 upward lie above Java's signed byte range: (byte)0xA6 is -90, but the bit
    // pattern hashed is still 0xA6. This range holds 26 candidates, 0xA6 through 0xBF.
    for (int i=0xA6;i<0xC0;i++) {
      key[1] = (byte)i;
      int sha = sha1_32(key);
      // The target -193093432 is negative, so by the packing in sha1_32 a match needs the digest's
      // first byte to be 0x80 or higher.
      if (sha==-193093432) break;
    }
    // Twenty-seven candidates, 0x1F through 0x39, all plain positive bytes. Without a match key[2]
    // stays at 0x39.
    for (int i=0x1F;i<0x3A;i++) {
      key[2] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-9341754) break;
    }
    // Twenty-seven candidates from 0xD6 to 0xF0; the fallback 0xF0 would be stored as (byte)0xF0,
    // which is -16.
    for (int i=0xD6;i<0xF1;i++) {
      key[3] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1996755990) break;
    }
    for (int i=0xD7;i<0xF1;i++) {
      key[4] = (byte)i;
      int sha = sha1_32(key);
      // 360146538 is positive, so the matching digest must begin with a byte below 0x80; the
      // candidate range itself, 0xD7 to 0xF0, is unrelated to that sign.
      if (sha==360146538) break;
    }
    // Twenty candidates starting at 0xC0, which casts to -64; the last one tried is 0xD3, or -45
    // as a byte.
    for (int i=0xC0;i<0xD4;i++) {
      key[5] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1704800258) break;
    }
    // Nineteen candidates from 0x6D to 0x7F. The exclusive bound 0x80 keeps every value here
    // within the positive half of the byte range.
    for (int i=0x6D;i<0x80;i++) {
      key[6] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1873331190) break;
    }
    for (int i=0xDA;i<0xE6;i++) {
      key[7] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1596616149) break;
    }
    // Twenty-one candidates, 0xD3 to 0xE7; the fallback 0xE7 would be stored as -25.
    for (int i=0xD3;i<0xE8;i++) {
      key[8] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1397739706) break;
    }
    // Twenty-one candidates, 0xC3 to 0xD7, all of them negative once cast to byte.
    for (int i=0xC3;i<0xD8;i++) {
      key[9] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1669644116) break;
    }
    // Sixteen candidates, 0x2F to 0x3E. Because the loop bound is exclusive, 0x3F itself is never
    // written.
    for (int i=0x2F;i<0x3F;i++) {
      key[10] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1697470855) break;
    }
    // Twenty-one candidates, 0xB7 to 0xCB; (byte)0xB7 equals -73.
    for (int i=0xB7;i<0xCC;i++) {
      key[11] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-2103663012) break;
    }
    // Only three candidates, 0x2E, 0x2F and 0x30; a narrow range like this still computes a full
    // hash for each one.
    for (int i=0x2E;i<0x31;i++) {
      key[12] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1312941716) break;
    }
    // Four candidates, 0x8E to 0x91, which cast to -114 through -111.
    for (int i=0x8E;i<0x92;i++) {
      key[13] = (byte)i;
      int sha = sha1_32(key);
      if (sha==242697187) break;
    }
    // Twenty-seven candidates, 0xCA to 0xE4; without a match key[14] stays at 0xE4, which is -28.
    for (int i=0xCA;i<0xE5;i++) {
      key[14] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1346667486) break;
    }
    // A negative start wraps across zero: i = -2 and -1 store 0xFE and 0xFF, and then 0x00 to 0x13
    // follow, 22 candidates in all. Candidate 0 gives back the buffer the previous step checked,
    // whose hash was that step's different target, so if that step matched, 0 cannot match here.
    for (int i=-0x02;i<0x14;i++) {
      key[15] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1017606486) break;
    }
    // Fifteen candidates, 0xC7 to 0xD5.
    for (int i=0xC7;i<0xD6;i++) {
      key[16] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1077421769) break;
    }
    // Twenty-eight candidates, 0x36 to 0x51, one of the wider positive ranges.
    for (int i=0x36;i<0x52;i++) {
      key[17] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1050404292) break;
    }
    for (int i=0x4B;i<0x5D;i++) {
      key[18] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1959902727) break;
    }
    // Twenty-four candidates, 0xC7 to 0xDE; the fallback 0xDE casts to -34.
    for (int i=0xC7;i<0xDF;i++) {
      key[19] = (byte)i;
      int sha = sha1_32(key);
      if (sha==2058710600) break;
    }
    // Three candidates, 0x18 to 0x1A.
    for (int i=0x18;i<0x1B;i++) {
      key[20] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-432203674) break;
    }
    for (int i=0x4C;i<0x64;i++) {
      key[21] = (byte)i;
      int sha = sha1_32(key);
      if (sha==343873841) break;
    }
    // Starts at 0x80, which casts to -128, the smallest Java byte; sixteen candidates run up to
    // 0x8F, which is -113.
    for (int i=0x80;i<0x90;i++) {
      key[22] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-294216407) break;
    }
    for (int i=0x13;i<0x23;i++) {
      key[23] = (byte)i;
      int sha = sha1_32(key);
      if (sha==865200747) break;
    }
    // Twelve candidates, 0x5B to 0x66.
    for (int i=0x5B;i<0x67;i++) {
      key[24] = (byte)i;
      int sha = sha1_32(key);
      if (sha==777651409) break;
    }
    for (int i=0xAC;i<0xC0;i++) {
      key[25] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1608272448) break;
    }
    // Fourteen candidates that wrap: 0xFC to 0xFF from i = -4 to -1, then 0x00 to 0x09.
    for (int i=-0x04;i<0x0A;i++) {
      key[26] = (byte)i;
      int sha = sha1_32(key);
      if (sha==255161193) break;
    }
    for (int i=0x83;i<0x95;i++) {
      key[27] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-758615359) break;
    }
    // Thirteen candidates, 0xEE to 0xFA, stored as -18 through -6.
    for (int i=0xEE;i<0xFB;i++) {
      key[28] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1155274008) break;
    }
    for (int i=0xD7;i<0xE2;i++) {
      key[29] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1107200898) break;
    }
    for (int i=0x3C;i<0x4B;i++) {
      key[30] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1815190028) break;
    }
    // Fourteen wrapping candidates, 0xF7 to 0xFF and then 0x00 to 0x04. Trying 0 restores the
    // buffer of the previous check, which had a different target.
    for (int i=-0x09;i<0x05;i++) {
      key[31] = (byte)i;
      int sha = sha1_32(key);
      if (sha==783820710) break;
    }
    for (int i=0x83;i<0x9B;i++) {
      key[32] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1895926683) break;
    }
    // Thirteen candidates, 0xC6 to 0xD2.
    for (int i=0xC6;i<0xD3;i++) {
      key[33] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1961629240) break;
    }
    for (int i=0x80;i<0x8E;i++) {
      key[34] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1240822731) break;
    }
    for (int i=0x9F;i<0xB1;i++) {
      key[35] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1556566032) break;
    }
    // Twenty-four candidates, 0x91 to 0xA8; the fallback would be 0xA8, which is -88.
    for (int i=0x91;i<0xA9;i++) {
      key[36] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-549079263) break;
    }
    for (int i=0x26;i<0x33;i++) {
      key[37] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1236477374) break;
    }
    // Same span as the loop for key[15]: 0xFE, 0xFF and then 0x00 to 0x13. The bytes chosen differ
    // because each hash now includes every byte fixed since then.
    for (int i=-0x02;i<0x14;i++) {
      key[38] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1473887587) break;
    }
    for (int i=0x08;i<0x19;i++) {
      key[39] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1897860088) break;
    }
    for (int i=0x80;i<0x95;i++) {
      key[40] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-120998783) break;
    }
    // Fifteen candidates, 0x71 to 0x7F; the bound 0x80 stops just below the first value that would
    // cast negative.
    for (int i=0x71;i<0x80;i++) {
      key[41] = (byte)i;
      int sha = sha1_32(key);
      if (sha==863827951) break;
    }
    // The range is identical to the one for key[41], but the target differs because key[41] is now
    // fixed and key[42] is the byte that varies. Repeated ranges do not imply repeated values.
    for (int i=0x71;i<0x80;i++) {
      key[42] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1083766122) break;
    }
    for (int i=0x81;i<0x97;i++) {
      key[43] = (byte)i;
      int sha = sha1_32(key);
      if (sha==969023332) break;
    }
    for (int i=0x65;i<0x7A;i++) {
      key[44] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1081094105) break;
    }
    // Eight candidates, 0x66 to 0x6D.
    for (int i=0x66;i<0x6E;i++) {
      key[45] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-2004434376) break;
    }
    for (int i=0xA3;i<0xAF;i++) {
      key[46] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-516096629) break;
    }
    for (int i=0x80;i<0x8D;i++) {
      key[47] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1818305630) break;
    }
    for (int i=0x70;i<0x80;i++) {
      key[48] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-485205269) break;
    }
    for (int i=0x44;i<0x57;i++) {
      key[49] = (byte)i;
      int sha = sha1_32(key);
      if (sha==2136690666) break;
    }
    // Seven candidates, 0x8F to 0x95.
    for (int i=0x8F;i<0x96;i++) {
      key[50] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-358605341) break;
    }
    // Three candidates, 0x7D to 0x7F, all positive.
    for (int i=0x7D;i<0x80;i++) {
      key[51] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1959880292) break;
    }
    // Five small candidates, 0x02 to 0x06. Zero lies outside this range, so key[52] always ends
    // nonzero.
    for (int i=0x02;i<0x07;i++) {
      key[52] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1268485086) break;
    }
    for (int i=0x0A;i<0x1A;i++) {
      key[53] = (byte)i;
      int sha = sha1_32(key);
      if (sha==69097326) break;
    }
    for (int i=0x59;i<0x69;i++) {
      key[54] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1063853328) break;
    }
    // Four candidates, 0xD8 to 0xDB.
    for (int i=0xD8;i<0xDC;i++) {
      key[55] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1503668017) break;
    }
    for (int i=0x9C;i<0xB0;i++) {
      key[56] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1902300088) break;
    }
    // Twenty-six candidates ending at zero: i = -0x19 to -1 store 0xE7 to 0xFF, and the last
    // candidate, 0x00, is also the fallback. If nothing matches, key[57] is left as the zero it
    // started with.
    for (int i=-0x19;i<0x01;i++) {
      key[57] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1412361712) break;
    }
    for (int i=0xAF;i<0xBF;i++) {
      key[58] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1026643658) break;
    }
    for (int i=0x2B;i<0x39;i++) {
      key[59] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-2125507339) break;
    }
    for (int i=0x1F;i<0x2A;i++) {
      key[60] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1394650460) break;
    }
    // Nine candidates, 0xC5 to 0xCD.
    for (int i=0xC5;i<0xCE;i++) {
      key[61] = (byte)i;
      int sha = sha1_32(key);
      if (sha==199044334) break;
    }
    for (int i=0x14;i<0x23;i++) {
      key[62] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1450653009) break;
    }
    for (int i=0x82;i<0x8C;i++) {
      key[63] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-151413561) break;
    }
    for (int i=0x75;i<0x80;i++) {
      key[64] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1150818339) break;
    }
    for (int i=0xA5;i<0xAF;i++) {
      key[65] = (byte)i;
      int sha = sha1_32(key);
      if (sha==127756472) break;
    }
    // Five candidates, 0x44 to 0x48.
    for (int i=0x44;i<0x49;i++) {
      key[66] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-2134622223) break;
    }
    for (int i=0xD1;i<0xDF;i++) {
      key[67] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-370354145) break;
    }
    for (int i=0x24;i<0x2D;i++) {
      key[68] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1176115353) break;
    }
    for (int i=0x63;i<0x79;i++) {
      key[69] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1128456150) break;
    }
    for (int i=0x6A;i<0x7D;i++) {
      key[70] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1367518801) break;
    }
    // Eight candidates starting at 0x01; zero is excluded, so key[71] ends nonzero whatever
    // happens.
    for (int i=0x01;i<0x09;i++) {
      key[71] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-2017195082) break;
    }
    for (int i=0xD9;i<0xEE;i++) {
      key[72] = (byte)i;
      int sha = sha1_32(key);
      if (sha==929634682) break;
    }
    for (int i=0xC5;i<0xD2;i++) {
      key[73] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1705243850) break;
    }
    for (int i=0xC1;i<0xDA;i++) {
      key[74] = (byte)i;
      int sha = sha1_32(key);
      if (sha==705444626) break;
    }
    for (int i=0x80;i<0x95;i++) {
      key[75] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1359730520) break;
    }
    for (int i=0xD4;i<0xE1;i++) {
      key[76] = (byte)i;
      int sha = sha1_32(key);
      if (sha==630295762) break;
    }
    for (int i=0xAD;i<0xBF;i++) {
      key[77] = (byte)i;
      int sha = sha1_32(key);
      if (sha==403755704) break;
    }
    for (int i=0x80;i<0x93;i++) {
      key[78] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-81564262) break;
    }
    // Seven candidates, 0x86 to 0x8C, cast to -122 through -116.
    for (int i=0x86;i<0x8D;i++) {
      key[79] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-2079384353) break;
    }
    for (int i=0x0A;i<0x19;i++) {
      key[80] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1060553353) break;
    }
    for (int i=0xD5;i<0xEB;i++) {
      key[81] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-2079060053) break;
    }
    for (int i=0xD7;i<0xDF;i++) {
      key[82] = (byte)i;
      int sha = sha1_32(key);
      if (sha==315157510) break;
    }
    // Eight candidates: 0xFF from i = -1, then 0x00 to 0x06. Zero repeats the previous step's
    // buffer, whose hash equals the earlier target, not this one.
    for (int i=-0x01;i<0x07;i++) {
      key[83] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1693227994) break;
    }
    for (int i=0x65;i<0x72;i++) {
      key[84] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1216682016) break;
    }
    for (int i=0xE6;i<0xF2;i++) {
      key[85] = (byte)i;
      int sha = sha1_32(key);
      if (sha==692034100) break;
    }
    for (int i=0x16;i<0x29;i++) {
      key[86] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1798780515) break;
    }
    // Ten candidates, 0x76 to 0x7F, kept in the positive byte half by the 0x80 bound.
    for (int i=0x76;i<0x80;i++) {
      key[87] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-916646713) break;
    }
    for (int i=0x44;i<0x56;i++) {
      key[88] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-889285151) break;
    }
    for (int i=0xC0;i<0xD5;i++) {
      key[89] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-58033441) break;
    }
    for (int i=0x80;i<0x8E;i++) {
      key[90] = (byte)i;
      int sha = sha1_32(key);
      if (sha==761719578) break;
    }
    // Only 0x76 and 0x77 are tried; if neither matches key[91] stays 0x77.
    for (int i=0x76;i<0x78;i++) {
      key[91] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-269666837) break;
    }
    for (int i=0xC9;i<0xD0;i++) {
      key[92] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1417480652) break;
    }
    for (int i=0x97;i<0xAA;i++) {
      key[93] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1229515316) break;
    }
    for (int i=0xAB;i<0xC3;i++) {
      key[94] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-43493081) break;
    }
    for (int i=0x32;i<0x3B;i++) {
      key[95] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1851114783) break;
    }
    for (int i=0xDB;i<0xEA;i++) {
      key[96] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-414053448) break;
    }
    // Thirty candidates, 0x25 to 0x42, one of the widest ranges in this method.
    for (int i=0x25;i<0x43;i++) {
      key[97] = (byte)i;
      int sha = sha1_32(key);
      if (sha==2125716809) break;
    }
    for (int i=0x43;i<0x50;i++) {
      key[98] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1877604958) break;
    }
    // Fourteen candidates, 0x71 to 0x7E. The target here is also used by the next step, which
    // relies on this loop ending on its match.
    for (int i=0x71;i<0x7F;i++) {
      key[99] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1766024725) break;
    }
    // This step compares against the same value as the key[99] step. If that step matched, the
    // buffer with key[100] at 0 already hashes to the target. Candidate 0 lies inside the range,
    // reached after the 15 values 0xF1 to 0xFF, so unless one of those collides first, the search
    // stops at 0 and key[100] stays zero.
    for (int i=-0x0F;i<0x0E;i++) {
      key[100] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1766024725) break;
    }
    for (int i=0xC2;i<0xCE;i++) {
      key[101] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-548351424) break;
    }
    for (int i=0x60;i<0x71;i++) {
      key[102] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1815664765) break;
    }
    for (int i=0xBC;i<0xCD;i++) {
      key[103] = (byte)i;
      int sha = sha1_32(key);
      if (sha==662196798) break;
    }
    for (int i=0x9F;i<0xBD;i++) {
      key[104] = (byte)i;
      int sha = sha1_32(key);
      if (sha==935518721) break;
    }
    // Seven candidates, 0xA8 to 0xAE.
    for (int i=0xA8;i<0xAF;i++) {
      key[105] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1811290151) break;
    }
    for (int i=0x2C;i<0x42;i++) {
      key[106] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1789452433) break;
    }
    for (int i=0xCF;i<0xD7;i++) {
      key[107] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1344591649) break;
    }
    // Thirteen wrapping candidates, 0xF7 to 0xFF and then 0x00 to 0x03.
    for (int i=-0x09;i<0x04;i++) {
      key[108] = (byte)i;
      int sha = sha1_32(key);
      if (sha==64986511) break;
    }
    for (int i=0xAC;i<0xBB;i++) {
      key[109] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1850714249) break;
    }
    for (int i=0xE8;i<0xFD;i++) {
      key[110] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1131120952) break;
    }
    // Thirteen candidates: 0xFF, then 0x00 to 0x0B.
    for (int i=-0x01;i<0x0C;i++) {
      key[111] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1018763194) break;
    }
    for (int i=0xEB;i<0xFE;i++) {
      key[112] = (byte)i;
      int sha = sha1_32(key);
      if (sha==299754482) break;
    }
    for (int i=0x6A;i<0x79;i++) {
      key[113] = (byte)i;
      int sha = sha1_32(key);
      if (sha==986109111) break;
    }
    for (int i=0x72;i<0x80;i++) {
      key[114] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-508150730) break;
    }
    for (int i=0x18;i<0x26;i++) {
      key[115] = (byte)i;
      int sha = sha1_32(key);
      if (sha==984403385) break;
    }
    // Three candidates, 0xB7 to 0xB9, cast to -73 through -71.
    for (int i=0xB7;i<0xBA;i++) {
      key[116] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1091790138) break;
    }
    for (int i=0x03;i<0x0D;i++) {
      key[117] = (byte)i;
      int sha = sha1_32(key);
      if (sha==662917469) break;
    }
    // Five candidates, 0x9D to 0xA1.
    for (int i=0x9D;i<0xA2;i++) {
      key[118] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1045942629) break;
    }
    for (int i=0x23;i<0x3A;i++) {
      key[119] = (byte)i;
      int sha = sha1_32(key);
      if (sha==981944154) break;
    }
    for (int i=0xC4;i<0xDB;i++) {
      key[120] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1181834076) break;
    }
    for (int i=0x67;i<0x70;i++) {
      key[121] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1018001097) break;
    }
    for (int i=0x53;i<0x66;i++) {
      key[122] = (byte)i;
      int sha = sha1_32(key);
      if (sha==607696859) break;
    }
    for (int i=0xC3;i<0xCB;i++) {
      key[123] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-67253993) break;
    }
    for (int i=0xDC;i<0xED;i++) {
      key[124] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1386339427) break;
    }
    for (int i=0x9E;i<0xB6;i++) {
      key[125] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1278905631) break;
    }
    for (int i=0x5C;i<0x6E;i++) {
      key[126] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1158736462) break;
    }
    for (int i=0x06;i<0x19;i++) {
      key[127] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1524585536) break;
    }
    for (int i=0x55;i<0x6A;i++) {
      key[128] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1586350597) break;
    }
    // Two candidates, 0x46 and 0x47; without a match key[129] holds 0x47.
    for (int i=0x46;i<0x48;i++) {
      key[129] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-956570584) break;
    }
    for (int i=0x24;i<0x2C;i++) {
      key[130] = (byte)i;
      int sha = sha1_32(key);
      if (sha==774838808) break;
    }
    for (int i=0x2F;i<0x40;i++) {
      key[131] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1467771319) break;
    }
    // Two candidates, 0x02 and 0x03.
    for (int i=0x02;i<0x04;i++) {
      key[132] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1064854424) break;
    }
    for (int i=0x85;i<0x98;i++) {
      key[133] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1485600053) break;
    }
    for (int i=0x64;i<0x77;i++) {
      key[134] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1014770661) break;
    }
    // Four candidates, 0x03 to 0x06.
    for (int i=0x03;i<0x07;i++) {
      key[135] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1617487257) break;
    }
    for (int i=0x36;i<0x40;i++) {
      key[136] = (byte)i;
      int sha = sha1_32(key);
      if (sha==184677090) break;
    }
    for (int i=0x3E;i<0x46;i++) {
      key[137] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-703426788) break;
    }
    for (int i=0x40;i<0x4E;i++) {
      key[138] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1293078712) break;
    }
    for (int i=0x53;i<0x66;i++) {
      key[139] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1509124248) break;
    }
    for (int i=0xA2;i<0xB5;i++) {
      key[140] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-69649325) break;
    }
    // Thirty-one candidates that wrap from 0xF9 through 0xFF into 0x00 to 0x17, the widest span so
    // far. Position 0 in this range reproduces the buffer hashed by the key[140] step.
    for (int i=-0x07;i<0x18;i++) {
      key[141] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-36297370) break;
    }
    for (int i=0x46;i<0x4C;i++) {
      key[142] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-136277114) break;
    }
    for (int i=0xB5;i<0xC4;i++) {
      key[143] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1498596135) break;
    }
    for (int i=0x9A;i<0xAB;i++) {
      key[144] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-429512065) break;
    }
    // Five candidates, 0x16 to 0x1A.
    for (int i=0x16;i<0x1B;i++) {
      key[145] = (byte)i;
      int sha = sha1_32(key);
      if (sha==555555655) break;
    }
    for (int i=0x57;i<0x6C;i++) {
      key[146] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1113122869) break;
    }
    for (int i=0x8F;i<0xA0;i++) {
      key[147] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-2141195754) break;
    }
    for (int i=0x3C;i<0x41;i++) {
      key[148] = (byte)i;
      int sha = sha1_32(key);
      if (sha==2017563397) break;
    }
    for (int i=0x80;i<0x8E;i++) {
      key[149] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1884024368) break;
    }
    // Five candidates, 0xF4 to 0xF8, stored as -12 through -8.
    for (int i=0xF4;i<0xF9;i++) {
      key[150] = (byte)i;
      int sha = sha1_32(key);
      if (sha==494294269) break;
    }
    // Two candidates, 0x10 and 0x11.
    for (int i=0x10;i<0x12;i++) {
      key[151] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-695371643) break;
    }
    for (int i=0x86;i<0x8D;i++) {
      key[152] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1015242869) break;
    }
    for (int i=0xAB;i<0xBD;i++) {
      key[153] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1421333164) break;
    }
    for (int i=0x4C;i<0x5B;i++) {
      key[154] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1760155762) break;
    }
    for (int i=0x99;i<0xAC;i++) {
      key[155] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-158888680) break;
    }
    for (int i=0x22;i<0x3B;i++) {
      key[156] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1912785510) break;
    }
    for (int i=0x44;i<0x54;i++) {
      key[157] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1863688511) break;
    }
    for (int i=0xF0;i<0xF9;i++) {
      key[158] = (byte)i;
      int sha = sha1_32(key);
      if (sha==662116471) break;
    }
    for (int i=0x66;i<0x7C;i++) {
      key[159] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-129363739) break;
    }
    for (int i=0x91;i<0x97;i++) {
      key[160] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1808440979) break;
    }
    // Nineteen candidates: 0xFF, then 0x00 to 0x11.
    for (int i=-0x01;i<0x12;i++) {
      key[161] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1106993868) break;
    }
    for (int i=0x0D;i<0x1C;i++) {
      key[162] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1010011827) break;
    }
    for (int i=0x68;i<0x71;i++) {
      key[163] = (byte)i;
      int sha = sha1_32(key);
      if (sha==742892252) break;
    }
    for (int i=0x36;i<0x46;i++) {
      key[164] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1276240903) break;
    }
    for (int i=0xBA;i<0xCA;i++) {
      key[165] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-907296531) break;
    }
    for (int i=0x83;i<0x93;i++) {
      key[166] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1349743030) break;
    }
    for (int i=0x42;i<0x4C;i++) {
      key[167] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1111452412) break;
    }
    for (int i=0xA1;i<0xA9;i++) {
      key[168] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-970180310) break;
    }
    for (int i=0xD2;i<0xE1;i++) {
      key[169] = (byte)i;
      int sha = sha1_32(key);
      if (sha==863371511) break;
    }
    for (int i=0x22;i<0x30;i++) {
      key[170] = (byte)i;
      int sha = sha1_32(key);
      if (sha==147784188) break;
    }
    for (int i=0x73;i<0x7F;i++) {
      key[171] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-810916031) break;
    }
    for (int i=0x73;i<0x80;i++) {
      key[172] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1504993975) break;
    }
    for (int i=0x40;i<0x53;i++) {
      key[173] = (byte)i;
      int sha = sha1_32(key);
      if (sha==722354369) break;
    }
    for (int i=0x29;i<0x3C;i++) {
      key[174] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1811817353) break;
    }
    for (int i=0xE2;i<0xF6;i++) {
      key[175] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1770447082) break;
    }
    // Sixteen wrapping candidates, 0xF7 to 0xFF and then 0x00 to 0x06.
    for (int i=-0x09;i<0x07;i++) {
      key[176] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-3973616) break;
    }
    for (int i=0x98;i<0xA9;i++) {
      key[177] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1553324089) break;
    }
    for (int i=0x93;i<0x9D;i++) {
      key[178] = (byte)i;
      int sha = sha1_32(key);
      if (sha==17725933) break;
    }
    for (int i=0x40;i<0x4C;i++) {
      key[179] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1375244725) break;
    }
    // Twenty-seven wrapping candidates, 0xF8 to 0xFF and then 0x00 to 0x12.
    for (int i=-0x08;i<0x13;i++) {
      key[180] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-628398560) break;
    }
    for (int i=0x67;i<0x7A;i++) {
      key[181] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-467857789) break;
    }
    for (int i=0x65;i<0x7A;i++) {
      key[182] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-50556808) break;
    }
    for (int i=0xB0;i<0xC4;i++) {
      key[183] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-869846736) break;
    }
    // Three candidates, 0x9A to 0x9C.
    for (int i=0x9A;i<0x9D;i++) {
      key[184] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-224171303) break;
    }
    for (int i=0x80;i<0x92;i++) {
      key[185] = (byte)i;
      int sha = sha1_32(key);
      if (sha==2059541751) break;
    }
    for (int i=0x1D;i<0x27;i++) {
      key[186] = (byte)i;
      int sha = sha1_32(key);
      if (sha==651665056) break;
    }
    for (int i=0x81;i<0x89;i++) {
      key[187] = (byte)i;
      int sha = sha1_32(key);
      if (sha==328751760) break;
    }
    for (int i=0x96;i<0xAF;i++) {
      key[188] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1800823847) break;
    }
    for (int i=0x2A;i<0x34;i++) {
      key[189] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1032308252) break;
    }
    // Thirty wrapping candidates, 0xF2 to 0xFF and then 0x00 to 0x0F.
    for (int i=-0x0E;i<0x10;i++) {
      key[190] = (byte)i;
      int sha = sha1_32(key);
      if (sha==731223748) break;
    }
    for (int i=0x53;i<0x6C;i++) {
      key[191] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1512589571) break;
    }
    for (int i=0x1E;i<0x27;i++) {
      key[192] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1076567015) break;
    }
    for (int i=0x5D;i<0x74;i++) {
      key[193] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1286739872) break;
    }
    for (int i=0x03;i<0x1B;i++) {
      key[194] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1238464835) break;
    }
    for (int i=0x62;i<0x79;i++) {
      key[195] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1217888679) break;
    }
    for (int i=0x0E;i<0x1E;i++) {
      key[196] = (byte)i;
      int sha = sha1_32(key);
      if (sha==128435690) break;
    }
    for (int i=0x89;i<0xA2;i++) {
      key[197] = (byte)i;
      int sha = sha1_32(key);
      if (sha==451074032) break;
    }
    for (int i=0x14;i<0x29;i++) {
      key[198] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-886652397) break;
    }
    for (int i=0x59;i<0x6D;i++) {
      key[199] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1268442292) break;
    }
    // Twenty-four candidates starting at 0x80 (-128) and ending at 0x97 (-105).
    for (int i=0x80;i<0x98;i++) {
      key[200] = (byte)i;
      int sha = sha1_32(key);
      if (sha==823231824) break;
    }
    for (int i=0x33;i<0x45;i++) {
      key[201] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1898060805) break;
    }
    for (int i=0x2B;i<0x43;i++) {
      key[202] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1612046131) break;
    }
    for (int i=0xB2;i<0xC6;i++) {
      key[203] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1933526296) break;
    }
    for (int i=0xA4;i<0xB8;i++) {
      key[204] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-209629703) break;
    }
    for (int i=0x37;i<0x4A;i++) {
      key[205] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-841366035) break;
    }
    for (int i=0x46;i<0x4D;i++) {
      key[206] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1726072820) break;
    }
    for (int i=0xD5;i<0xDD;i++) {
      key[207] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1254269694) break;
    }
    // Two candidates, 0x44 and 0x45.
    for (int i=0x44;i<0x46;i++) {
      key[208] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-455830666) break;
    }
    for (int i=0xEA;i<0xFB;i++) {
      key[209] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1258028374) break;
    }
    // Three candidates, 0x41 to 0x43.
    for (int i=0x41;i<0x44;i++) {
      key[210] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1376675387) break;
    }
    for (int i=0x63;i<0x7C;i++) {
      key[211] = (byte)i;
      int sha = sha1_32(key);
      if (sha==999627911) break;
    }
    for (int i=0xD2;i<0xD8;i++) {
      key[212] = (byte)i;
      int sha = sha1_32(key);
      if (sha==2096458258) break;
    }
    for (int i=0x8F;i<0x9A;i++) {
      key[213] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1473457047) break;
    }
    for (int i=0x41;i<0x4B;i++) {
      key[214] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1981501821) break;
    }
    for (int i=0xDD;i<0xE7;i++) {
      key[215] = (byte)i;
      int sha = sha1_32(key);
      if (sha==854325365) break;
    }
    for (int i=0x02;i<0x18;i++) {
      key[216] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1904814976) break;
    }
    for (int i=0x2E;i<0x39;i++) {
      key[217] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-991887049) break;
    }
    for (int i=0x24;i<0x34;i++) {
      key[218] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1030134637) break;
    }
    // Two candidates at the bottom of the signed range: 0x80 (-128) and 0x81 (-127).
    for (int i=0x80;i<0x82;i++) {
      key[219] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1181806521) break;
    }
    for (int i=0x07;i<0x18;i++) {
      key[220] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1128334780) break;
    }
    for (int i=0xCF;i<0xDF;i++) {
      key[221] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1766153350) break;
    }
    for (int i=0xE8;i<0xF7;i++) {
      key[222] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-213403830) break;
    }
    for (int i=0x99;i<0xA9;i++) {
      key[223] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-2080279784) break;
    }
    for (int i=0xB7;i<0xC0;i++) {
      key[224] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1900344999) break;
    }
    for (int i=0xAF;i<0xCC;i++) {
      key[225] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-638026201) break;
    }
    for (int i=0x55;i<0x62;i++) {
      key[226] = (byte)i;
      int sha = sha1_32(key);
      if (sha==636188129) break;
    }
    for (int i=0x57;i<0x61;i++) {
      key[227] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1672597837) break;
    }
    for (int i=0xF0;i<0xFA;i++) {
      key[228] = (byte)i;
      int sha = sha1_32(key);
      if (sha==212489555) break;
    }
    for (int i=0x38;i<0x4F;i++) {
      key[229] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1674090440) break;
    }
    for (int i=0x5A;i<0x6F;i++) {
      key[230] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1811702740) break;
    }
    for (int i=0x1F;i<0x2C;i++) {
      key[231] = (byte)i;
      int sha = sha1_32(key);
      if (sha==591234213) break;
    }
    // Seven candidates, 0xF8 to 0xFE (-8 to -2); 0xFF is excluded by the bound.
    for (int i=0xF8;i<0xFF;i++) {
      key[232] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-940297539) break;
    }
    for (int i=0xD9;i<0xEF;i++) {
      key[233] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1548015549) break;
    }
    for (int i=0x5B;i<0x6C;i++) {
      key[234] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1088286937) break;
    }
    for (int i=0xA2;i<0xB0;i++) {
      key[235] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1689491597) break;
    }
    for (int i=0x5E;i<0x7A;i++) {
      key[236] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-383307952) break;
    }
    for (int i=0xEC;i<0xFB;i++) {
      key[237] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1030613536) break;
    }
    for (int i=0x4E;i<0x61;i++) {
      key[238] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1468476114) break;
    }
    // Two candidates, 0xD2 and 0xD3.
    for (int i=0xD2;i<0xD4;i++) {
      key[239] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-2009248130) break;
    }
    for (int i=0x83;i<0x93;i++) {
      key[240] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-645434550) break;
    }
    for (int i=0xC3;i<0xD0;i++) {
      key[241] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1930895298) break;
    }
    for (int i=0x87;i<0x8B;i++) {
      key[242] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-388242529) break;
    }
    for (int i=0xC5;i<0xCD;i++) {
      key[243] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1550016417) break;
    }
    for (int i=0x64;i<0x6B;i++) {
      key[244] = (byte)i;
      int sha = sha1_32(key);
      if (sha==799208421) break;
    }
    for (int i=0xAD;i<0xC7;i++) {
      key[245] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1901950942) break;
    }
    for (int i=0x0B;i<0x15;i++) {
      key[246] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1782961835) break;
    }
    for (int i=0x5F;i<0x7A;i++) {
      key[247] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1904579391) break;
    }
    for (int i=0xB3;i<0xCB;i++) {
      key[248] = (byte)i;
      int sha = sha1_32(key);
      if (sha==549316873) break;
    }
    for (int i=0xD7;i<0xDD;i++) {
      key[249] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1787211231) break;
    }
    for (int i=0x86;i<0x97;i++) {
      key[250] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1690354131) break;
    }
    for (int i=0x99;i<0xA1;i++) {
      key[251] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-2099081647) break;
    }
    for (int i=0xA3;i<0xAC;i++) {
      key[252] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-199776014) break;
    }
    for (int i=0x13;i<0x30;i++) {
      key[253] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-980768083) break;
    }
    for (int i=0x96;i<0xB1;i++) {
      key[254] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-2005350894) break;
    }
    // Five candidates, 0x73 to 0x77.
    for (int i=0x73;i<0x78;i++) {
      key[255] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-969052490) break;
    }
    for (int i=0x5F;i<0x7A;i++) {
      key[256] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1907296511) break;
    }
    for (int i=0x5E;i<0x75;i++) {
      key[257] = (byte)i;
      int sha = sha1_32(key);
      if (sha==584402535) break;
    }
    for (int i=0x53;i<0x5E;i++) {
      key[258] = (byte)i;
      int sha = sha1_32(key);
      if (sha==190361648) break;
    }
    for (int i=0x25;i<0x34;i++) {
      key[259] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1027513154) break;
    }
    // Twelve wrapping candidates, 0xF6 to 0xFF, then 0x00 and 0x01.
    for (int i=-0x0A;i<0x02;i++) {
      key[260] = (byte)i;
      int sha = sha1_32(key);
      if (sha==595969349) break;
    }
    for (int i=0x2B;i<0x39;i++) {
      key[261] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1516654261) break;
    }
    for (int i=0x48;i<0x62;i++) {
      key[262] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1185127112) break;
    }
    for (int i=0xC6;i<0xD7;i++) {
      key[263] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-818503626) break;
    }
    for (int i=0x5B;i<0x74;i++) {
      key[264] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1386070401) break;
    }
    for (int i=0xC7;i<0xD6;i++) {
      key[265] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1142083298) break;
    }
    for (int i=0x9B;i<0xB2;i++) {
      key[266] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-595121412) break;
    }
    for (int i=0xBD;i<0xC6;i++) {
      key[267] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1555776339) break;
    }
    for (int i=0x0D;i<0x27;i++) {
      key[268] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-280308990) break;
    }
    for (int i=0x53;i<0x6A;i++) {
      key[269] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-375671905) break;
    }
    for (int i=0x0F;i<0x22;i++) {
      key[270] = (byte)i;
      int sha = sha1_32(key);
      if (sha==989428354) break;
    }
    for (int i=0xB7;i<0xCD;i++) {
      key[271] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-745220604) break;
    }
    for (int i=0x60;i<0x71;i++) {
      key[272] = (byte)i;
      int sha = sha1_32(key);
      if (sha==198691613) break;
    }
    for (int i=0x61;i<0x67;i++) {
      key[273] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1654495163) break;
    }
    for (int i=0x4D;i<0x5E;i++) {
      key[274] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-63032834) break;
    }
    for (int i=0x55;i<0x6F;i++) {
      key[275] = (byte)i;
      int sha = sha1_32(key);
      if (sha==2071903088) break;
    }
    for (int i=0x36;i<0x48;i++) {
      key[276] = (byte)i;
      int sha = sha1_32(key);
      if (sha==2074942478) break;
    }
    for (int i=0x47;i<0x4D;i++) {
      key[277] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1314868494) break;
    }
    // Sixteen candidates, 0xEF to 0xFE. The bound 0xFF is exclusive, so -1 as a byte is never
    // tried here.
    for (int i=0xEF;i<0xFF;i++) {
      key[278] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-558138535) break;
    }
    for (int i=0xB5;i<0xCC;i++) {
      key[279] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1572788306) break;
    }
    for (int i=0x57;i<0x64;i++) {
      key[280] = (byte)i;
      int sha = sha1_32(key);
      if (sha==228713913) break;
    }
    for (int i=0x42;i<0x52;i++) {
      key[281] = (byte)i;
      int sha = sha1_32(key);
      if (sha==911411152) break;
    }
    for (int i=0xAE;i<0xC0;i++) {
      key[282] = (byte)i;
      int sha = sha1_32(key);
      if (sha==231319227) break;
    }
    for (int i=0x8B;i<0x98;i++) {
      key[283] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1730630565) break;
    }
    // Five candidates, 0x37 to 0x3B.
    for (int i=0x37;i<0x3C;i++) {
      key[284] = (byte)i;
      int sha = sha1_32(key);
      if (sha==45716757) break;
    }
    for (int i=0x75;i<0x7D;i++) {
      key[285] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1455432347) break;
    }
    for (int i=0x53;i<0x63;i++) {
      key[286] = (byte)i;
      int sha = sha1_32(key);
      if (sha==936651798) break;
    }
    for (int i=0x93;i<0xA5;i++) {
      key[287] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1947714565) break;
    }
    for (int i=0x52;i<0x69;i++) {
      key[288] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1568359245) break;
    }
    for (int i=0x99;i<0xA8;i++) {
      key[289] = (byte)i;
      int sha = sha1_32(key);
      if (sha==42672069) break;
    }
    for (int i=0xCB;i<0xDA;i++) {
      key[290] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-2146522346) break;
    }
    for (int i=0x0A;i<0x23;i++) {
      key[291] = (byte)i;
      int sha = sha1_32(key);
      if (sha==792696993) break;
    }
    for (int i=0x6E;i<0x80;i++) {
      key[292] = (byte)i;
      int sha = sha1_32(key);
      if (sha==472602817) break;
    }
    for (int i=0x26;i<0x2E;i++) {
      key[293] = (byte)i;
      int sha = sha1_32(key);
      if (sha==147221778) break;
    }
    for (int i=0xCD;i<0xE4;i++) {
      key[294] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1571617217) break;
    }
    for (int i=0x42;i<0x5C;i++) {
      key[295] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1758243135) break;
    }
    for (int i=0xD0;i<0xE8;i++) {
      key[296] = (byte)i;
      int sha = sha1_32(key);
      if (sha==870961702) break;
    }
    for (int i=0xCA;i<0xD7;i++) {
      key[297] = (byte)i;
      int sha = sha1_32(key);
      if (sha==833105931) break;
    }
    for (int i=0x80;i<0x8B;i++) {
      key[298] = (byte)i;
      int sha = sha1_32(key);
      if (sha==926691292) break;
    }
    // Seven candidates, 0x07 to 0x0D.
    for (int i=0x07;i<0x0E;i++) {
      key[299] = (byte)i;
      int sha = sha1_32(key);
      if (sha==656361275) break;
    }
    for (int i=0x5F;i<0x7B;i++) {
      key[300] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1073663873) break;
    }
    for (int i=0xE0;i<0xEC;i++) {
      key[301] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1346227132) break;
    }
    for (int i=0x67;i<0x73;i++) {
      key[302] = (byte)i;
      int sha = sha1_32(key);
      if (sha==921470476) break;
    }
    for (int i=0x8C;i<0x94;i++) {
      key[303] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1854932825) break;
    }
    for (int i=0xC5;i<0xD9;i++) {
      key[304] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1852522928) break;
    }
    for (int i=0x54;i<0x60;i++) {
      key[305] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1748006800) break;
    }
    // Two candidates, 0x96 and 0x97.
    for (int i=0x96;i<0x98;i++) {
      key[306] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-2144625486) break;
    }
    for (int i=0xBF;i<0xCD;i++) {
      key[307] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1052820878) break;
    }
    for (int i=0xA1;i<0xA7;i++) {
      key[308] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1669255892) break;
    }
    for (int i=0x5A;i<0x65;i++) {
      key[309] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1985627604) break;
    }
    // Nineteen wrapping candidates, 0xF6 to 0xFF and then 0x00 to 0x08.
    for (int i=-0x0A;i<0x09;i++) {
      key[310] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1757646502) break;
    }
    for (int i=0x3D;i<0x56;i++) {
      key[311] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-333744425) break;
    }
    for (int i=-0x01;i<0x14;i++) {
      key[312] = (byte)i;
      int sha = sha1_32(key);
      if (sha==249764044) break;
    }
    for (int i=0x48;i<0x5C;i++) {
      key[313] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-853765438) break;
    }
    for (int i=0x23;i<0x34;i++) {
      key[314] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-117750047) break;
    }
    for (int i=0x09;i<0x19;i++) {
      key[315] = (byte)i;
      int sha = sha1_32(key);
      if (sha==586654856) break;
    }
    for (int i=0x9E;i<0xAA;i++) {
      key[316] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-2010580557) break;
    }
    for (int i=0x4D;i<0x5D;i++) {
      key[317] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1442340536) break;
    }
    for (int i=0x61;i<0x71;i++) {
      key[318] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-648094954) break;
    }
    // Fifteen wrapping candidates, 0xFA to 0xFF and then 0x00 to 0x08.
    for (int i=-0x06;i<0x09;i++) {
      key[319] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1123440650) break;
    }
    for (int i=0x41;i<0x4F;i++) {
      key[320] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-415424409) break;
    }
    for (int i=0xA3;i<0xBE;i++) {
      key[321] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-438383501) break;
    }
    for (int i=0x84;i<0x92;i++) {
      key[322] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1529547595) break;
    }
    for (int i=0xDB;i<0xE6;i++) {
      key[323] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1784611575) break;
    }
    for (int i=0x0A;i<0x1D;i++) {
      key[324] = (byte)i;
      int sha = sha1_32(key);
      if (sha==417349086) break;
    }
    for (int i=0x84;i<0x91;i++) {
      key[325] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1893075046) break;
    }
    for (int i=0x3F;i<0x44;i++) {
      key[326] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1427542141) break;
    }
    for (int i=0xBF;i<0xCF;i++) {
      key[327] = (byte)i;
      int sha = sha1_32(key);
      if (sha==876163672) break;
    }
    for (int i=0x11;i<0x1C;i++) {
      key[328] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-2082683504) break;
    }
    for (int i=0x9C;i<0xA9;i++) {
      key[329] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-50470287) break;
    }
    for (int i=0x49;i<0x5C;i++) {
      key[330] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1250484167) break;
    }
    for (int i=0x2D;i<0x41;i++) {
      key[331] = (byte)i;
      int sha = sha1_32(key);
      if (sha==564967317) break;
    }
    for (int i=0x38;i<0x46;i++) {
      key[332] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1408170696) break;
    }
    // Three candidates, 0xF7 to 0xF9, which are -9 to -7 as bytes.
    for (int i=0xF7;i<0xFA;i++) {
      key[333] = (byte)i;
      int sha = sha1_32(key);
      if (sha==660111543) break;
    }
    for (int i=0xCB;i<0xDD;i++) {
      key[334] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-991901846) break;
    }
    for (int i=0x51;i<0x66;i++) {
      key[335] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1417837368) break;
    }
    for (int i=0xE2;i<0xED;i++) {
      key[336] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-575310714) break;
    }
    // Seventeen candidates, 0xE9 to 0xF9. The target 1236863160 is reused by the next step, which
    // depends on this loop ending on its match.
    for (int i=0xE9;i<0xFA;i++) {
      key[337] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1236863160) break;
    }
    // Same target as the key[337] step. If that step matched, the buffer with key[338] at 0
    // already hashes to 1236863160. After 0xFE and 0xFF are tried, candidate 0 reproduces that
    // buffer, so unless one of those two collides, key[338] ends at 0.
    for (int i=-0x02;i<0x0B;i++) {
      key[338] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1236863160) break;
    }
    for (int i=0x07;i<0x18;i++) {
      key[339] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1472874915) break;
    }
    for (int i=0x51;i<0x66;i++) {
      key[340] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1919193261) break;
    }
    for (int i=0xA1;i<0xAE;i++) {
      key[341] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1048734949) break;
    }
    for (int i=-0x01;i<0x0E;i++) {
      key[342] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-727700708) break;
    }
    for (int i=0x88;i<0x94;i++) {
      key[343] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1751831173) break;
    }
    for (int i=0x5A;i<0x6C;i++) {
      key[344] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-861195027) break;
    }
    // Twenty-two wrapping candidates, 0xEF to 0xFF and then 0x00 to 0x05.
    for (int i=-0x11;i<0x06;i++) {
      key[345] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-136795749) break;
    }
    for (int i=0x1A;i<0x1F;i++) {
      key[346] = (byte)i;
      int sha = sha1_32(key);
      if (sha==2106232167) break;
    }
    for (int i=0x20;i<0x36;i++) {
      key[347] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1763107319) break;
    }
    for (int i=0x0B;i<0x1E;i++) {
      key[348] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1296205424) break;
    }
    for (int i=0x56;i<0x6B;i++) {
      key[349] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-445053175) break;
    }
    for (int i=0x55;i<0x60;i++) {
      key[350] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-397591635) break;
    }
    for (int i=0x60;i<0x73;i++) {
      key[351] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-2063542186) break;
    }
    for (int i=0xB4;i<0xCF;i++) {
      key[352] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1223931433) break;
    }
    for (int i=0x06;i<0x0B;i++) {
      key[353] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1685820448) break;
    }
    for (int i=0xAE;i<0xBC;i++) {
      key[354] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1409077985) break;
    }
    for (int i=0x9A;i<0xA7;i++) {
      key[355] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-505389489) break;
    }
    // Two candidates, 0x09 and 0x0A.
    for (int i=0x09;i<0x0B;i++) {
      key[356] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1931340510) break;
    }
    for (int i=0xEC;i<0xF1;i++) {
      key[357] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-413823485) break;
    }
    for (int i=0x5E;i<0x6D;i++) {
      key[358] = (byte)i;
      int sha = sha1_32(key);
      if (sha==109403876) break;
    }
    for (int i=0x3E;i<0x47;i++) {
      key[359] = (byte)i;
      int sha = sha1_32(key);
      if (sha==767690181) break;
    }
    for (int i=0x2D;i<0x3D;i++) {
      key[360] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-2138598359) break;
    }
    // Twelve wrapping candidates, 0xFA to 0xFF and then 0x00 to 0x05.
    for (int i=-0x06;i<0x06;i++) {
      key[361] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1551775844) break;
    }
    for (int i=0xE1;i<0xF2;i++) {
      key[362] = (byte)i;
      int sha = sha1_32(key);
      if (sha==777945185) break;
    }
    for (int i=0xCE;i<0xE7;i++) {
      key[363] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1732762746) break;
    }
    for (int i=0xAF;i<0xC4;i++) {
      key[364] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1648320684) break;
    }
    for (int i=0x35;i<0x3D;i++) {
      key[365] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1811836627) break;
    }
    for (int i=0x5C;i<0x6F;i++) {
      key[366] = (byte)i;
      int sha = sha1_32(key);
      if (sha==295357396) break;
    }
    for (int i=0x80;i<0x98;i++) {
      key[367] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1137699053) break;
    }
    for (int i=0xDC;i<0xEC;i++) {
      key[368] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1653759608) break;
    }
    for (int i=0x9E;i<0xB0;i++) {
      key[369] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-868110310) break;
    }
    // Thirty wrapping candidates, 0xEE to 0xFF and then 0x00 to 0x0B.
    for (int i=-0x12;i<0x0C;i++) {
      key[370] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1237102668) break;
    }
    for (int i=0x0E;i<0x22;i++) {
      key[371] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1784941035) break;
    }
    for (int i=0x23;i<0x30;i++) {
      key[372] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1622502055) break;
    }
    for (int i=0x94;i<0xA5;i++) {
      key[373] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1444383623) break;
    }
    for (int i=0x21;i<0x26;i++) {
      key[374] = (byte)i;
      int sha = sha1_32(key);
      if (sha==148391571) break;
    }
    for (int i=0xAC;i<0xB9;i++) {
      key[375] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-692886316) break;
    }
    for (int i=0xA0;i<0xAC;i++) {
      key[376] = (byte)i;
      int sha = sha1_32(key);
      if (sha==32819971) break;
    }
    for (int i=0xB9;i<0xC7;i++) {
      key[377] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1070988160) break;
    }
    for (int i=0xCB;i<0xDB;i++) {
      key[378] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-468920720) break;
    }
    // Eight candidates: 0xFF, then 0x00 to 0x06.
    for (int i=-0x01;i<0x07;i++) {
      key[379] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1775078159) break;
    }
    for (int i=0x07;i<0x1E;i++) {
      key[380] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1752973700) break;
    }
    for (int i=0xC8;i<0xCF;i++) {
      key[381] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1464681003) break;
    }
    for (int i=0x55;i<0x70;i++) {
      key[382] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1246114187) break;
    }
    for (int i=0xD7;i<0xE4;i++) {
      key[383] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1922214409) break;
    }
    for (int i=0xBF;i<0xCB;i++) {
      key[384] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1215712845) break;
    }
    for (int i=0xB2;i<0xC4;i++) {
      key[385] = (byte)i;
      int sha = sha1_32(key);
      if (sha==60625087) break;
    }
    // Twelve wrapping candidates, 0xFC to 0xFF and then 0x00 to 0x07.
    for (int i=-0x04;i<0x08;i++) {
      key[386] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-581422870) break;
    }
    for (int i=0x43;i<0x47;i++) {
      key[387] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-408510975) break;
    }
    for (int i=0x6D;i<0x80;i++) {
      key[388] = (byte)i;
      int sha = sha1_32(key);
      if (sha==267926378) break;
    }
    for (int i=0xA5;i<0xB5;i++) {
      key[389] = (byte)i;
      int sha = sha1_32(key);
      if (sha==2140026796) break;
    }
    for (int i=0x5F;i<0x74;i++) {
      key[390] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-568666964) break;
    }
    for (int i=0xB1;i<0xC6;i++) {
      key[391] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1987312759) break;
    }
    for (int i=0x18;i<0x22;i++) {
      key[392] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-738970781) break;
    }
    for (int i=0x58;i<0x72;i++) {
      key[393] = (byte)i;
      int sha = sha1_32(key);
      if (sha==501232612) break;
    }
    for (int i=0x80;i<0x91;i++) {
      key[394] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1958538981) break;
    }
    // Twenty-four wrapping candidates, 0xF4 to 0xFF and then 0x00 to 0x0B.
    for (int i=-0x0C;i<0x0C;i++) {
      key[395] = (byte)i;
      int sha = sha1_32(key);
      if (sha==2052000110) break;
    }
    for (int i=0x51;i<0x57;i++) {
      key[396] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-2139960148) break;
    }
    for (int i=0xDB;i<0xE6;i++) {
      key[397] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-379243695) break;
    }
    for (int i=0x10;i<0x20;i++) {
      key[398] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1962922879) break;
    }
    for (int i=0x83;i<0x9E;i++) {
      key[399] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-2052043023) break;
    }
    // Twenty candidates, 0x80 to 0x93.
    for (int i=0x80;i<0x94;i++) {
      key[400] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1822514718) break;
    }
    // Same range as key[400] with a different target; key[400] is now fixed inside the hashed
    // buffer, so the two steps are independent searches.
    for (int i=0x80;i<0x94;i++) {
      key[401] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1502466455) break;
    }
    for (int i=0x8A;i<0xA3;i++) {
      key[402] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1841996820) break;
    }
    for (int i=0xC8;i<0xD6;i++) {
      key[403] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-938056530) break;
    }
    for (int i=0x08;i<0x13;i++) {
      key[404] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-555099248) break;
    }
    for (int i=0xE8;i<0xFB;i++) {
      key[405] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1876712574) break;
    }
    for (int i=-0x02;i<0x14;i++) {
      key[406] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1446350192) break;
    }
    for (int i=0x41;i<0x52;i++) {
      key[407] = (byte)i;
      int sha = sha1_32(key);
      if (sha==35641712) break;
    }
    for (int i=0x51;i<0x57;i++) {
      key[408] = (byte)i;
      int sha = sha1_32(key);
      if (sha==482404166) break;
    }
    for (int i=0x30;i<0x41;i++) {
      key[409] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-2091602877) break;
    }
    for (int i=0x73;i<0x7D;i++) {
      key[410] = (byte)i;
      int sha = sha1_32(key);
      if (sha==190434650) break;
    }
    for (int i=0x80;i<0x8B;i++) {
      key[411] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-218279758) break;
    }
    for (int i=0x9D;i<0xAC;i++) {
      key[412] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1734647223) break;
    }
    // Fifteen candidates: 0xFF, then 0x00 to 0x0D.
    for (int i=-0x01;i<0x0E;i++) {
      key[413] = (byte)i;
      int sha = sha1_32(key);
      if (sha==615678078) break;
    }
    for (int i=0x47;i<0x5B;i++) {
      key[414] = (byte)i;
      int sha = sha1_32(key);
      if (sha==31677791) break;
    }
    for (int i=0xCC;i<0xDE;i++) {
      key[415] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1795146651) break;
    }
    for (int i=0xE2;i<0xE6;i++) {
      key[416] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-2055953545) break;
    }
    for (int i=0x80;i<0x92;i++) {
      key[417] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1529502746) break;
    }
    for (int i=0x54;i<0x6E;i++) {
      key[418] = (byte)i;
      int sha = sha1_32(key);
      if (sha==410976142) break;
    }
    for (int i=0x80;i<0x8C;i++) {
      key[419] = (byte)i;
      int sha = sha1_32(key);
      if (sha==262498909) break;
    }
    for (int i=0x84;i<0x97;i++) {
      key[420] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-834281602) break;
    }
    for (int i=0xC8;i<0xE5;i++) {
      key[421] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-76843204) break;
    }
    for (int i=0x51;i<0x60;i++) {
      key[422] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1652409919) break;
    }
    for (int i=0xB3;i<0xB9;i++) {
      key[423] = (byte)i;
      int sha = sha1_32(key);
      if (sha==953601232) break;
    }
    for (int i=0x44;i<0x54;i++) {
      key[424] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1499911242) break;
    }
    for (int i=0xB6;i<0xCE;i++) {
      key[425] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1938637623) break;
    }
    for (int i=0xA5;i<0xB3;i++) {
      key[426] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1365578168) break;
    }
    for (int i=0x34;i<0x46;i++) {
      key[427] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1061033011) break;
    }
    for (int i=0xCF;i<0xEA;i++) {
      key[428] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1074821326) break;
    }
    for (int i=0x2A;i<0x3B;i++) {
      key[429] = (byte)i;
      int sha = sha1_32(key);
      if (sha==2066086692) break;
    }
    for (int i=0xC6;i<0xCF;i++) {
      key[430] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1601548390) break;
    }
    for (int i=0x08;i<0x18;i++) {
      key[431] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1881116479) break;
    }
    for (int i=0xA3;i<0xB0;i++) {
      key[432] = (byte)i;
      int sha = sha1_32(key);
      if (sha==224844369) break;
    }
    for (int i=0x87;i<0x99;i++) {
      key[433] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1020951396) break;
    }
    for (int i=0x60;i<0x7C;i++) {
      key[434] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1452496066) break;
    }
    for (int i=0x0C;i<0x20;i++) {
      key[435] = (byte)i;
      int sha = sha1_32(key);
      if (sha==546085362) break;
    }
    for (int i=0x45;i<0x5D;i++) {
      key[436] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1180053634) break;
    }
    // Fourteen wrapping candidates, 0xFB to 0xFF and then 0x00 to 0x08.
    for (int i=-0x05;i<0x09;i++) {
      key[437] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1181175093) break;
    }
    for (int i=0xE1;i<0xF1;i++) {
      key[438] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1250668752) break;
    }
    for (int i=0x62;i<0x7E;i++) {
      key[439] = (byte)i;
      int sha = sha1_32(key);
      if (sha==880418672) break;
    }
    for (int i=0x53;i<0x6F;i++) {
      key[440] = (byte)i;
      int sha = sha1_32(key);
      if (sha==719565595) break;
    }
    for (int i=0xA8;i<0xB5;i++) {
      key[441] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1248703382) break;
    }
    for (int i=0x12;i<0x22;i++) {
      key[442] = (byte)i;
      int sha = sha1_32(key);
      if (sha==2049799504) break;
    }
    for (int i=0xB4;i<0xC3;i++) {
      key[443] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-638423324) break;
    }
    for (int i=0xCD;i<0xDE;i++) {
      key[444] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-652061322) break;
    }
    for (int i=0xC4;i<0xD4;i++) {
      key[445] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1960954913) break;
    }
    // Eighteen wrapping candidates, 0xF7 to 0xFF and then 0x00 to 0x08.
    for (int i=-0x09;i<0x09;i++) {
      key[446] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1136263392) break;
    }
    for (int i=0xA2;i<0xAC;i++) {
      key[447] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1296642934) break;
    }
    for (int i=0x07;i<0x19;i++) {
      key[448] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-821893636) break;
    }
    for (int i=0xCB;i<0xDE;i++) {
      key[449] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1007612041) break;
    }
    for (int i=0xB2;i<0xCC;i++) {
      key[450] = (byte)i;
      int sha = sha1_32(key);
      if (sha==773235534) break;
    }
    // Three candidates, 0xAA to 0xAC.
    for (int i=0xAA;i<0xAD;i++) {
      key[451] = (byte)i;
      int sha = sha1_32(key);
      if (sha==769472344) break;
    }
    for (int i=0xC7;i<0xD7;i++) {
      key[452] = (byte)i;
      int sha = sha1_32(key);
      if (sha==624835091) break;
    }
    for (int i=0x1F;i<0x2E;i++) {
      key[453] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1381525046) break;
    }
    for (int i=0x9E;i<0xB7;i++) {
      key[454] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1250225113) break;
    }
    for (int i=0xC5;i<0xE2;i++) {
      key[455] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1547585522) break;
    }
    for (int i=0x5F;i<0x6E;i++) {
      key[456] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-716941966) break;
    }
    for (int i=0x17;i<0x29;i++) {
      key[457] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-706871956) break;
    }
    for (int i=0xB3;i<0xCD;i++) {
      key[458] = (byte)i;
      int sha = sha1_32(key);
      if (sha==416183256) break;
    }
    for (int i=0x19;i<0x21;i++) {
      key[459] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1681056229) break;
    }
    for (int i=0x71;i<0x7C;i++) {
      key[460] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-511929613) break;
    }
    for (int i=0xD1;i<0xE2;i++) {
      key[461] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-172813445) break;
    }
    // Fourteen wrapping candidates, 0xFC to 0xFF and then 0x00 to 0x09.
    for (int i=-0x04;i<0x0A;i++) {
      key[462] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1498514325) break;
    }
    for (int i=0x1E;i<0x28;i++) {
      key[463] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1358901116) break;
    }
    for (int i=0x9B;i<0xA7;i++) {
      key[464] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-789895207) break;
    }
    for (int i=0x38;i<0x53;i++) {
      key[465] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1354000615) break;
    }
    for (int i=0x38;i<0x4E;i++) {
      key[466] = (byte)i;
      int sha = sha1_32(key);
      if (sha==92269207) break;
    }
    for (int i=0x66;i<0x76;i++) {
      key[467] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1813997288) break;
    }
    for (int i=0xE1;i<0xF1;i++) {
      key[468] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1659524127) break;
    }
    for (int i=0xC9;i<0xE4;i++) {
      key[469] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1350190606) break;
    }
    for (int i=0x91;i<0x9C;i++) {
      key[470] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-606988355) break;
    }
    for (int i=0xB5;i<0xC2;i++) {
      key[471] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-627865327) break;
    }
    for (int i=0x4C;i<0x53;i++) {
      key[472] = (byte)i;
      int sha = sha1_32(key);
      if (sha==38069441) break;
    }
    for (int i=0xCA;i<0xD8;i++) {
      key[473] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1569474236) break;
    }
    for (int i=0x9A;i<0xB2;i++) {
      key[474] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1743328356) break;
    }
    for (int i=0xA2;i<0xB3;i++) {
      key[475] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1744908306) break;
    }
    for (int i=0x80;i<0x8F;i++) {
      key[476] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1441243936) break;
    }
    for (int i=0x8E;i<0xA0;i++) {
      key[477] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1696084620) break;
    }
    for (int i=0xE0;i<0xEE;i++) {
      key[478] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1840698098) break;
    }
    for (int i=0x86;i<0x9A;i++) {
      key[479] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1669869835) break;
    }
    for (int i=0x14;i<0x28;i++) {
      key[480] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1648740267) break;
    }
    // Six candidates, 0x7A to 0x7F.
    for (int i=0x7A;i<0x80;i++) {
      key[481] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1461012311) break;
    }
    for (int i=0x23;i<0x35;i++) {
      key[482] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1300081283) break;
    }
    for (int i=0x4D;i<0x5B;i++) {
      key[483] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1672180791) break;
    }
    for (int i=0xAB;i<0xBC;i++) {
      key[484] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1697898273) break;
    }
    for (int i=0x92;i<0xAC;i++) {
      key[485] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1892333348) break;
    }
    for (int i=0x8B;i<0x9C;i++) {
      key[486] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-2101012553) break;
    }
    for (int i=0x86;i<0x92;i++) {
      key[487] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-2112347992) break;
    }
    for (int i=0xD5;i<0xDC;i++) {
      key[488] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-958930470) break;
    }
    for (int i=0x88;i<0x8D;i++) {
      key[489] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1612207243) break;
    }
    // Fifteen candidates: 0xFE, 0xFF, then 0x00 to 0x0C.
    for (int i=-0x02;i<0x0D;i++) {
      key[490] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1705002677) break;
    }
    for (int i=0x14;i<0x26;i++) {
      key[491] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1584457279) break;
    }
    for (int i=0xBB;i<0xCD;i++) {
      key[492] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-2105931889) break;
    }
    for (int i=0x2F;i<0x3D;i++) {
      key[493] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1773925726) break;
    }
    // Eight candidates: 0xFE, 0xFF, then 0x00 to 0x05.
    for (int i=-0x02;i<0x06;i++) {
      key[494] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-193705465) break;
    }
    for (int i=0x91;i<0xA0;i++) {
      key[495] = (byte)i;
      int sha = sha1_32(key);
      if (sha==820341660) break;
    }
    for (int i=0x05;i<0x16;i++) {
      key[496] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1620981559) break;
    }
    // Eighteen wrapping candidates, 0xF6 to 0xFF and then 0x00 to 0x07.
    for (int i=-0x0A;i<0x08;i++) {
      key[497] = (byte)i;
      int sha = sha1_32(key);
      if (sha==435525713) break;
    }
    for (int i=0x4C;i<0x5D;i++) {
      key[498] = (byte)i;
      int sha = sha1_32(key);
      if (sha==747389519) break;
    }
    for (int i=0x8F;i<0xA3;i++) {
      key[499] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1502733132) break;
    }
    for (int i=0x34;i<0x41;i++) {
      key[500] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-2054326493) break;
    }
    for (int i=0x83;i<0x9D;i++) {
      key[501] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-2033792977) break;
    }
    for (int i=0xB3;i<0xC2;i++) {
      key[502] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-239124918) break;
    }
    for (int i=0xEE;i<0xF8;i++) {
      key[503] = (byte)i;
      int sha = sha1_32(key);
      if (sha==179699650) break;
    }
    for (int i=0xBE;i<0xD5;i++) {
      key[504] = (byte)i;
      int sha = sha1_32(key);
      if (sha==990727840) break;
    }
    for (int i=0xBD;i<0xD2;i++) {
      key[505] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1084725661) break;
    }
    for (int i=0x21;i<0x33;i++) {
      key[506] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-2077600508) break;
    }
    for (int i=0x89;i<0x97;i++) {
      key[507] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1008178357) break;
    }
    for (int i=0x80;i<0x8A;i++) {
      key[508] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1051126549) break;
    }
    for (int i=0xAD;i<0xC0;i++) {
      key[509] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-6534504) break;
    }
    // Twenty-eight wrapping candidates, 0xF1 to 0xFF and then 0x00 to 0x0C.
    for (int i=-0x0F;i<0x0D;i++) {
      key[510] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1462050128) break;
    }
    for (int i=0xC0;i<0xD4;i++) {
      key[511] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1043283509) break;
    }
    for (int i=0xD7;i<0xEA;i++) {
      key[512] = (byte)i;
      int sha = sha1_32(key);
      if (sha==2111421689) break;
    }
    for (int i=0x49;i<0x5D;i++) {
      key[513] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-346191951) break;
    }
    for (int i=0xA0;i<0xA9;i++) {
      key[514] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1180244001) break;
    }
    // Four candidates, 0x11 to 0x14.
    for (int i=0x11;i<0x15;i++) {
      key[515] = (byte)i;
      int sha = sha1_32(key);
      if (sha==440726441) break;
    }
    for (int i=0x88;i<0x91;i++) {
      key[516] = (byte)i;
      int sha = sha1_32(key);
      if (sha==877099979) break;
    }
    for (int i=0xA1;i<0xAE;i++) {
      key[517] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1360280182) break;
    }
    for (int i=0x24;i<0x35;i++) {
      key[518] = (byte)i;
      int sha = sha1_32(key);
      if (sha==254735431) break;
    }
    for (int i=0x47;i<0x51;i++) {
      key[519] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1855191579) break;
    }
    for (int i=0x83;i<0x9C;i++) {
      key[520] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1670440403) break;
    }
    for (int i=0xB6;i<0xCB;i++) {
      key[521] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1330130950) break;
    }
    for (int i=0x80;i<0x8E;i++) {
      key[522] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1502886284) break;
    }
    for (int i=0x3F;i<0x52;i++) {
      key[523] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-977189526) break;
    }
    for (int i=0xC8;i<0xDE;i++) {
      key[524] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1428393509) break;
    }
    // Fifteen wrapping candidates, 0xFB to 0xFF and then 0x00 to 0x09.
    for (int i=-0x05;i<0x0A;i++) {
      key[525] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1785286483) break;
    }
    for (int i=0xEB;i<0xFE;i++) {
      key[526] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-308674422) break;
    }
    for (int i=0x19;i<0x2C;i++) {
      key[527] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1612003666) break;
    }
    for (int i=0x1E;i<0x2F;i++) {
      key[528] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1142563681) break;
    }
    for (int i=0x6C;i<0x72;i++) {
      key[529] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1457372283) break;
    }
    for (int i=0x31;i<0x4B;i++) {
      key[530] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1253876910) break;
    }
    for (int i=0xE1;i<0xF8;i++) {
      key[531] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-214569576) break;
    }
    for (int i=0xC2;i<0xCF;i++) {
      key[532] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1937512609) break;
    }
    for (int i=0xB1;i<0xC2;i++) {
      key[533] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-72476953) break;
    }
    for (int i=0x5A;i<0x64;i++) {
      key[534] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1922574396) break;
    }
    for (int i=0xD1;i<0xDE;i++) {
      key[535] = (byte)i;
      int sha = sha1_32(key);
      if (sha==808247847) break;
    }
    for (int i=0x2E;i<0x3F;i++) {
      key[536] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1938493791) break;
    }
    for (int i=0xB2;i<0xC0;i++) {
      key[537] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1930320014) break;
    }
    for (int i=0xCE;i<0xDB;i++) {
      key[538] = (byte)i;
      int sha = sha1_32(key);
      if (sha==2116712801) break;
    }
    for (int i=0x17;i<0x2A;i++) {
      key[539] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-21767174) break;
    }
    for (int i=0x69;i<0x70;i++) {
      key[540] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1933425981) break;
    }
    for (int i=0x38;i<0x4A;i++) {
      key[541] = (byte)i;
      int sha = sha1_32(key);
      if (sha==143149705) break;
    }
    for (int i=0x92;i<0xAF;i++) {
      key[542] = (byte)i;
      int sha = sha1_32(key);
      if (sha==2036928232) break;
    }
    for (int i=0x86;i<0x90;i++) {
      key[543] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1771800313) break;
    }
    for (int i=0x95;i<0xA5;i++) {
      key[544] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1742473577) break;
    }
    for (int i=0xC5;i<0xD0;i++) {
      key[545] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1056056726) break;
    }
    for (int i=0x75;i<0x80;i++) {
      key[546] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1535334460) break;
    }
    for (int i=0xEB;i<0xF6;i++) {
      key[547] = (byte)i;
      int sha = sha1_32(key);
      if (sha==101750835) break;
    }
    for (int i=0x3F;i<0x4D;i++) {
      key[548] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-581700604) break;
    }
    for (int i=0x9C;i<0xAF;i++) {
      key[549] = (byte)i;
      int sha = sha1_32(key);
      if (sha==781496386) break;
    }
    for (int i=0xC7;i<0xD7;i++) {
      key[550] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-295803863) break;
    }
    for (int i=0x03;i<0x15;i++) {
      key[551] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1736763834) break;
    }
    for (int i=0x25;i<0x36;i++) {
      key[552] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1746997408) break;
    }
    for (int i=0xBF;i<0xCE;i++) {
      key[553] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1782604042) break;
    }
    for (int i=0xA4;i<0xBC;i++) {
      key[554] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-2030392546) break;
    }
    for (int i=0x42;i<0x5A;i++) {
      key[555] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1281196212) break;
    }
    for (int i=0x16;i<0x2C;i++) {
      key[556] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1183129102) break;
    }
    for (int i=0xE7;i<0xEF;i++) {
      key[557] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-2134305468) break;
    }
    for (int i=0xD8;i<0xE5;i++) {
      key[558] = (byte)i;
      int sha = sha1_32(key);
      if (sha==970549149) break;
    }
    // Thirty wrapping candidates, 0xF0 to 0xFF and then 0x00 to 0x0D.
    for (int i=-0x10;i<0x0E;i++) {
      key[559] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1996583476) break;
    }
    // Twenty-two candidates, 0x29 to 0x3E. The target -1540045987 is shared with the next step,
    // which counts on this one matching.
    for (int i=0x29;i<0x3F;i++) {
      key[560] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1540045987) break;
    }
    // Same target as the key[560] step. If that step matched, key[561] = 0 leaves the buffer
    // unchanged and so reproduces the target. Zero comes after the nine candidates 0xF7 to 0xFF,
    // so unless one of those collides, key[561] ends at 0.
    for (int i=-0x09;i<0x0B;i++) {
      key[561] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1540045987) break;
    }
    for (int i=0x1B;i<0x2D;i++) {
      key[562] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1945181974) break;
    }
    // Fourteen candidates, 0x0A to 0x17. The target 1084433356 is reused by the following step.
    for (int i=0x0A;i<0x18;i++) {
      key[563] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1084433356) break;
    }
    // Repeats the target of the key[563] step. Candidate 0, tried after 0xFE and 0xFF, restores
    // the buffer that step matched, so unless an earlier candidate collides, key[564] stays zero.
    for (int i=-0x02;i<0x09;i++) {
      key[564] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1084433356) break;
    }
    for (int i=0x5F;i<0x7A;i++) {
      key[565] = (byte)i;
      int sha = sha1_32(key);
      if (sha==137099122) break;
    }
    for (int i=0xC8;i<0xD8;i++) {
      key[566] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1240942488) break;
    }
    for (int i=0x49;i<0x55;i++) {
      key[567] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1242740248) break;
    }
    for (int i=0x93;i<0xA8;i++) {
      key[568] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1703785459) break;
    }
    for (int i=0x0C;i<0x22;i++) {
      key[569] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1444547279) break;
    }
    for (int i=0x29;i<0x37;i++) {
      key[570] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1242667285) break;
    }
    for (int i=0x33;i<0x4D;i++) {
      key[571] = (byte)i;
      int sha = sha1_32(key);
      if (sha==746754916) break;
    }
    for (int i=0x19;i<0x26;i++) {
      key[572] = (byte)i;
      int sha = sha1_32(key);
      if (sha==2035064585) break;
    }
    for (int i=0x92;i<0xA0;i++) {
      key[573] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-276101853) break;
    }
    for (int i=0x99;i<0xAB;i++) {
      key[574] = (byte)i;
      int sha = sha1_32(key);
      if (sha==443191880) break;
    }
    for (int i=0x9F;i<0xAD;i++) {
      key[575] = (byte)i;
      int sha = sha1_32(key);
      if (sha==676235057) break;
    }
    for (int i=0x93;i<0xA4;i++) {
      key[576] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1550415885) break;
    }
    for (int i=0x97;i<0xA5;i++) {
      key[577] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1073437071) break;
    }
    for (int i=0x31;i<0x44;i++) {
      key[578] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1699983336) break;
    }
    // Five candidates, 0x02 to 0x06.
    for (int i=0x02;i<0x07;i++) {
      key[579] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1057161460) break;
    }
    for (int i=0xBC;i<0xC3;i++) {
      key[580] = (byte)i;
      int sha = sha1_32(key);
      if (sha==171095619) break;
    }
    // Four candidates, 0xD4 to 0xD7.
    for (int i=0xD4;i<0xD8;i++) {
      key[581] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1491289949) break;
    }
    // Four candidates, 0x8A to 0x8D.
    for (int i=0x8A;i<0x8E;i++) {
      key[582] = (byte)i;
      int sha = sha1_32(key);
      if (sha==260891026) break;
    }
    for (int i=0x0E;i<0x1B;i++) {
      key[583] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1703738975) break;
    }
    for (int i=0x28;i<0x35;i++) {
      key[584] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1143681085) break;
    }
    // Fifteen candidates: 0xFE, 0xFF, then 0x00 to 0x0C.
    for (int i=-0x02;i<0x0D;i++) {
      key[585] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1773597972) break;
    }
    for (int i=0x8F;i<0x9B;i++) {
      key[586] = (byte)i;
      int sha = sha1_32(key);
      if (sha==286829649) break;
    }
    for (int i=0x80;i<0x8B;i++) {
      key[587] = (byte)i;
      int sha = sha1_32(key);
      if (sha==679318955) break;
    }
    for (int i=0x1B;i<0x38;i++) {
      key[588] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1113342920) break;
    }
    for (int i=0x12;i<0x1F;i++) {
      key[589] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1002351894) break;
    }
    for (int i=0x67;i<0x75;i++) {
      key[590] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-600356453) break;
    }
    for (int i=0x12;i<0x1E;i++) {
      key[591] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-434005890) break;
    }
    for (int i=0xD8;i<0xE1;i++) {
      key[592] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-189212357) break;
    }
    for (int i=0x91;i<0xA1;i++) {
      key[593] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-827407075) break;
    }
    for (int i=0xE7;i<0xF7;i++) {
      key[594] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1831510899) break;
    }
    for (int i=0x22;i<0x3A;i++) {
      key[595] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-305577583) break;
    }
    for (int i=0x80;i<0x91;i++) {
      key[596] = (byte)i;
      int sha = sha1_32(key);
      if (sha==383032443) break;
    }
    for (int i=0x68;i<0x6E;i++) {
      key[597] = (byte)i;
      int sha = sha1_32(key);
      if (sha==2059061964) break;
    }
    for (int i=0x46;i<0x60;i++) {
      key[598] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1401275607) break;
    }
    for (int i=0x05;i<0x0A;i++) {
      key[599] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-652675392) break;
    }
    for (int i=0xA9;i<0xB9;i++) {
      key[600] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1037153475) break;
    }
    for (int i=0xE1;i<0xEA;i++) {
      key[601] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1105395998) break;
    }
    for (int i=0xD9;i<0xE7;i++) {
      key[602] = (byte)i;
      int sha = sha1_32(key);
      if (sha==542637990) break;
    }
    for (int i=0x3C;i<0x5B;i++) {
      key[603] = (byte)i;
      int sha = sha1_32(key);
      if (sha==448463528) break;
    }
    for (int i=0x99;i<0xAA;i++) {
      key[604] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-2122542303) break;
    }
    for (int i=0xA6;i<0xBB;i++) {
      key[605] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-973604858) break;
    }
    // Three candidates, 0x5F to 0x61.
    for (int i=0x5F;i<0x62;i++) {
      key[606] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-243736470) break;
    }
    for (int i=0x1D;i<0x2A;i++) {
      key[607] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1628533757) break;
    }
    for (int i=0x8B;i<0x9C;i++) {
      key[608] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-542687403) break;
    }
    for (int i=0x50;i<0x63;i++) {
      key[609] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1101722275) break;
    }
    for (int i=0x72;i<0x78;i++) {
      key[610] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1104943906) break;
    }
    // Two candidates, 0xE6 and 0xE7.
    for (int i=0xE6;i<0xE8;i++) {
      key[611] = (byte)i;
      int sha = sha1_32(key);
      if (sha==778814379) break;
    }
    for (int i=0x5A;i<0x6F;i++) {
      key[612] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-523773882) break;
    }
    for (int i=0x56;i<0x62;i++) {
      key[613] = (byte)i;
      int sha = sha1_32(key);
      if (sha==584234153) break;
    }
    for (int i=0x43;i<0x4B;i++) {
      key[614] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1110396090) break;
    }
    // Two candidates, 0xDE and 0xDF.
    for (int i=0xDE;i<0xE0;i++) {
      key[615] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1244161882) break;
    }
    for (int i=0x56;i<0x66;i++) {
      key[616] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1263923335) break;
    }
    for (int i=0x83;i<0x96;i++) {
      key[617] = (byte)i;
      int sha = sha1_32(key);
      if (sha==201989150) break;
    }
    for (int i=0x5F;i<0x74;i++) {
      key[618] = (byte)i;
      int sha = sha1_32(key);
      if (sha==284605250) break;
    }
    for (int i=0x68;i<0x79;i++) {
      key[619] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1776938978) break;
    }
    for (int i=0xEA;i<0xF1;i++) {
      key[620] = (byte)i;
      int sha = sha1_32(key);
      if (sha==567371962) break;
    }
    for (int i=0x80;i<0x8B;i++) {
      key[621] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1087077002) break;
    }
    // Two candidates, 0xD0 and 0xD1.
    for (int i=0xD0;i<0xD2;i++) {
      key[622] = (byte)i;
      int sha = sha1_32(key);
      if (sha==2045086464) break;
    }
    for (int i=0xE2;i<0xF8;i++) {
      key[623] = (byte)i;
      int sha = sha1_32(key);
      if (sha==462039658) break;
    }
    for (int i=0x24;i<0x2B;i++) {
      key[624] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-600424887) break;
    }
    for (int i=0x68;i<0x77;i++) {
      key[625] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1612051770) break;
    }
    for (int i=0x04;i<0x10;i++) {
      key[626] = (byte)i;
      int sha = sha1_32(key);
      if (sha==563815543) break;
    }
    for (int i=0xC4;i<0xD3;i++) {
      key[627] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-117854961) break;
    }
    for (int i=0x80;i<0x91;i++) {
      key[628] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1526614293) break;
    }
    for (int i=0xC3;i<0xCF;i++) {
      key[629] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1322488173) break;
    }
    for (int i=0xD3;i<0xE4;i++) {
      key[630] = (byte)i;
      int sha = sha1_32(key);
      if (sha==766516489) break;
    }
    for (int i=0x83;i<0x93;i++) {
      key[631] = (byte)i;
      int sha = sha1_32(key);
      if (sha==632739718) break;
    }
    // A single candidate: the bound 0x9F allows only 0x9E. key[632] is therefore 0x9E whether or
    // not the comparison succeeds; the hash is still computed and compared.
    for (int i=0x9E;i<0x9F;i++) {
      key[632] = (byte)i;
      int sha = sha1_32(key);
      if (sha==2063555419) break;
    }
    for (int i=0x10;i<0x20;i++) {
      key[633] = (byte)i;
      int sha = sha1_32(key);
      if (sha==23125428) break;
    }
    for (int i=0xB6;i<0xC8;i++) {
      key[634] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-2024378475) break;
    }
    // Twenty-five candidates: 0xFE, 0xFF, then 0x00 to 0x16.
    for (int i=-0x02;i<0x17;i++) {
      key[635] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1022070842) break;
    }
    for (int i=0x9A;i<0xA2;i++) {
      key[636] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-182560661) break;
    }
    for (int i=0x82;i<0x92;i++) {
      key[637] = (byte)i;
      int sha = sha1_32(key);
      if (sha==392013566) break;
    }
    for (int i=0x64;i<0x6D;i++) {
      key[638] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-126710522) break;
    }
    for (int i=0x7A;i<0x80;i++) {
      key[639] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1440956372) break;
    }
    for (int i=0xC1;i<0xD7;i++) {
      key[640] = (byte)i;
      int sha = sha1_32(key);
      if (sha==2106351488) break;
    }
    for (int i=0x96;i<0xB3;i++) {
      key[641] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1686754728) break;
    }
    for (int i=0x19;i<0x27;i++) {
      key[642] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-445086475) break;
    }
    for (int i=0x7A;i<0x7F;i++) {
      key[643] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1855741102) break;
    }
    // Three candidates, 0x31 to 0x33.
    for (int i=0x31;i<0x34;i++) {
      key[644] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-393413638) break;
    }
    for (int i=0xBD;i<0xD0;i++) {
      key[645] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-2028885310) break;
    }
    for (int i=0x8A;i<0x9D;i++) {
      key[646] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1732065669) break;
    }
    for (int i=0xE4;i<0xFD;i++) {
      key[647] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-306415260) break;
    }
    for (int i=0xAB;i<0xB4;i++) {
      key[648] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1652128302) break;
    }
    for (int i=0xA3;i<0xAB;i++) {
      key[649] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-454549170) break;
    }
    for (int i=0x8D;i<0x9D;i++) {
      key[650] = (byte)i;
      int sha = sha1_32(key);
      if (sha==959318678) break;
    }
    for (int i=0x36;i<0x43;i++) {
      key[651] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-78802874) break;
    }
    for (int i=0x08;i<0x20;i++) {
      key[652] = (byte)i;
      int sha = sha1_32(key);
      if (sha==882189198) break;
    }
    // Three candidates, 0x6C to 0x6E.
    for (int i=0x6C;i<0x6F;i++) {
      key[653] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1655544168) break;
    }
    for (int i=0x3E;i<0x48;i++) {
      key[654] = (byte)i;
      int sha = sha1_32(key);
      if (sha==496582617) break;
    }
    for (int i=0xB7;i<0xC2;i++) {
      key[655] = (byte)i;
      int sha = sha1_32(key);
      if (sha==891282000) break;
    }
    for (int i=0xCB;i<0xD8;i++) {
      key[656] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1481354140) break;
    }
    for (int i=0x11;i<0x26;i++) {
      key[657] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-830662710) break;
    }
    for (int i=0x6C;i<0x80;i++) {
      key[658] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1631294451) break;
    }
    for (int i=0x3C;i<0x42;i++) {
      key[659] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-715074961) break;
    }
    // Fourteen wrapping candidates, 0xFD to 0xFF and then 0x00 to 0x0A.
    for (int i=-0x03;i<0x0B;i++) {
      key[660] = (byte)i;
      int sha = sha1_32(key);
      if (sha==708248354) break;
    }
    for (int i=0x87;i<0x99;i++) {
      key[661] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-757590652) break;
    }
    for (int i=0x99;i<0xB1;i++) {
      key[662] = (byte)i;
      int sha = sha1_32(key);
      if (sha==2000137983) break;
    }
    for (int i=0x91;i<0xA2;i++) {
      key[663] = (byte)i;
      int sha = sha1_32(key);
      if (sha==347047057) break;
    }
    for (int i=0x0D;i<0x2B;i++) {
      key[664] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-462590298) break;
    }
    for (int i=0x3A;i<0x56;i++) {
      key[665] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1684567601) break;
    }
    // Twelve candidates, 0xAC to 0xB7. The target 1301138815 is reused immediately by the key[667]
    // step.
    for (int i=0xAC;i<0xB8;i++) {
      key[666] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1301138815) break;
    }
    // Zero is the first candidate here, and the target repeats the key[666] step's. If that step
    // matched, the very first hash, taken with key[667] unchanged at 0, already equals 1301138815,
    // and the loop stops at once.
    for (int i=0x00;i<0x07;i++) {
      key[667] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1301138815) break;
    }
    for (int i=0xE3;i<0xF8;i++) {
      key[668] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1699891691) break;
    }
    for (int i=0x65;i<0x76;i++) {
      key[669] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-767366207) break;
    }
    for (int i=0xA1;i<0xB6;i++) {
      key[670] = (byte)i;
      int sha = sha1_32(key);
      if (sha==519815965) break;
    }
    for (int i=0x91;i<0xA8;i++) {
      key[671] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-776798083) break;
    }
    for (int i=0x66;i<0x77;i++) {
      key[672] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-2041109760) break;
    }
    for (int i=0x3E;i<0x54;i++) {
      key[673] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-467094656) break;
    }
    for (int i=0x06;i<0x0B;i++) {
      key[674] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1371056623) break;
    }
    for (int i=0xC2;i<0xD8;i++) {
      key[675] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1787057347) break;
    }
    for (int i=0xDC;i<0xF1;i++) {
      key[676] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1292640308) break;
    }
    for (int i=0x84;i<0x94;i++) {
      key[677] = (byte)i;
      int sha = sha1_32(key);
      if (sha==848557386) break;
    }
    for (int i=0x12;i<0x26;i++) {
      key[678] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-735470543) break;
    }
    for (int i=0xC0;i<0xD9;i++) {
      key[679] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1652362131) break;
    }
    for (int i=0xB7;i<0xC7;i++) {
      key[680] = (byte)i;
      int sha = sha1_32(key);
      if (sha==725910941) break;
    }
    for (int i=0x94;i<0xA0;i++) {
      key[681] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1241313603) break;
    }
    for (int i=0x07;i<0x1D;i++) {
      key[682] = (byte)i;
      int sha = sha1_32(key);
      if (sha==200126470) break;
    }
    for (int i=0xB6;i<0xBB;i++) {
      key[683] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1832235085) break;
    }
    for (int i=0x36;i<0x3D;i++) {
      key[684] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1492523096) break;
    }
    for (int i=0x8B;i<0x9B;i++) {
      key[685] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-383501594) break;
    }
    // Twenty-nine wrapping candidates, 0xE6 to 0xFF and then 0x00 to 0x02.
    for (int i=-0x1A;i<0x03;i++) {
      key[686] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1719943643) break;
    }
    for (int i=0x2B;i<0x3F;i++) {
      key[687] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-983028577) break;
    }
    for (int i=0x2D;i<0x41;i++) {
      key[688] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1216229337) break;
    }
    for (int i=0xCE;i<0xE6;i++) {
      key[689] = (byte)i;
      int sha = sha1_32(key);
      if (sha==854557975) break;
    }
    for (int i=0xA0;i<0xAD;i++) {
      key[690] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-56299265) break;
    }
    for (int i=0x33;i<0x4A;i++) {
      key[691] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1509059500) break;
    }
    for (int i=0x82;i<0x8F;i++) {
      key[692] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-925283501) break;
    }
    for (int i=0x55;i<0x63;i++) {
      key[693] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-397478084) break;
    }
    for (int i=0xC5;i<0xD1;i++) {
      key[694] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1309256770) break;
    }
    // Two candidates, 0xBE and 0xBF.
    for (int i=0xBE;i<0xC0;i++) {
      key[695] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-63766484) break;
    }
    for (int i=0x8F;i<0xA2;i++) {
      key[696] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1190777639) break;
    }
    for (int i=0x4E;i<0x59;i++) {
      key[697] = (byte)i;
      int sha = sha1_32(key);
      if (sha==955327610) break;
    }
    for (int i=0x8E;i<0x9F;i++) {
      key[698] = (byte)i;
      int sha = sha1_32(key);
      if (sha==506105728) break;
    }
    for (int i=0x4B;i<0x60;i++) {
      key[699] = (byte)i;
      int sha = sha1_32(key);
      if (sha==297123309) break;
    }
    for (int i=0xA3;i<0xB1;i++) {
      key[700] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-2027614227) break;
    }
    for (int i=0x3D;i<0x52;i++) {
      key[701] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1408922903) break;
    }
    for (int i=0x72;i<0x80;i++) {
      key[702] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1883112484) break;
    }
    // Four candidates, 0x20 to 0x23.
    for (int i=0x20;i<0x24;i++) {
      key[703] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-347818701) break;
    }
    for (int i=0x0D;i<0x15;i++) {
      key[704] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1795728742) break;
    }
    for (int i=0x61;i<0x7C;i++) {
      key[705] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-2075778380) break;
    }
    for (int i=0x8C;i<0x92;i++) {
      key[706] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1003722429) break;
    }
    for (int i=0x0F;i<0x1E;i++) {
      key[707] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1902378469) break;
    }
    for (int i=0xCD;i<0xD8;i++) {
      key[708] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1190391582) break;
    }
    for (int i=0x16;i<0x1D;i++) {
      key[709] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1269580486) break;
    }
    for (int i=0x0C;i<0x12;i++) {
      key[710] = (byte)i;
      int sha = sha1_32(key);
      if (sha==144807237) break;
    }
    for (int i=0x4A;i<0x5A;i++) {
      key[711] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1484394409) break;
    }
    // Fourteen candidates, 0xF2 to 0xFF. The loop stops before i reaches 0, so without a match
    // key[712] is left at 0xFF, that is -1.
    for (int i=-0x0E;i<0x00;i++) {
      key[712] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1471105137) break;
    }
    for (int i=0xB7;i<0xCC;i++) {
      key[713] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1183534681) break;
    }
    for (int i=0x6F;i<0x80;i++) {
      key[714] = (byte)i;
      int sha = sha1_32(key);
      if (sha==278584066) break;
    }
    for (int i=0x13;i<0x1E;i++) {
      key[715] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1542577976) break;
    }
    for (int i=0x63;i<0x72;i++) {
      key[716] = (byte)i;
      int sha = sha1_32(key);
      if (sha==657661648) break;
    }
    for (int i=0x62;i<0x7E;i++) {
      key[717] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1041282007) break;
    }
    for (int i=0x94;i<0x99;i++) {
      key[718] = (byte)i;
      int sha = sha1_32(key);
      if (sha==857494395) break;
    }
    // Fourteen wrapping candidates, 0xF7 to 0xFF and then 0x00 to 0x04.
    for (int i=-0x09;i<0x05;i++) {
      key[719] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1704477601) break;
    }
    for (int i=0xCF;i<0xEE;i++) {
      key[720] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-327025805) break;
    }
    for (int i=0xEC;i<0xF9;i++) {
      key[721] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1257801124) break;
    }
    for (int i=0x37;i<0x46;i++) {
      key[722] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-565018906) break;
    }
    for (int i=0xF4;i<0xFB;i++) {
      key[723] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-225914831) break;
    }
    for (int i=0xEC;i<0xF9;i++) {
      key[724] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1309349939) break;
    }
    for (int i=0xC1;i<0xD0;i++) {
      key[725] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1408535699) break;
    }
    for (int i=0xE3;i<0xEE;i++) {
      key[726] = (byte)i;
      int sha = sha1_32(key);
      if (sha==824156420) break;
    }
    for (int i=0xDA;i<0xE4;i++) {
      key[727] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-379529849) break;
    }
    for (int i=0xA1;i<0xBF;i++) {
      key[728] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-211757032) break;
    }
    for (int i=0x44;i<0x61;i++) {
      key[729] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1768582460) break;
    }
    for (int i=0x47;i<0x5D;i++) {
      key[730] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1114366398) break;
    }
    // Two candidates, 0xAA and 0xAB.
    for (int i=0xAA;i<0xAC;i++) {
      key[731] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1918858457) break;
    }
    for (int i=0x95;i<0xA7;i++) {
      key[732] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1963351591) break;
    }
    for (int i=0xAA;i<0xBB;i++) {
      key[733] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1783375156) break;
    }
    for (int i=0x0B;i<0x22;i++) {
      key[734] = (byte)i;
      int sha = sha1_32(key);
      if (sha==497278517) break;
    }
    for (int i=0x15;i<0x1D;i++) {
      key[735] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-305219698) break;
    }
    for (int i=0xEB;i<0xFB;i++) {
      key[736] = (byte)i;
      int sha = sha1_32(key);
      if (sha==300837159) break;
    }
    for (int i=0x8F;i<0xA5;i++) {
      key[737] = (byte)i;
      int sha = sha1_32(key);
      if (sha==2029508915) break;
    }
    for (int i=0x4A;i<0x52;i++) {
      key[738] = (byte)i;
      int sha = sha1_32(key);
      if (sha==440364166) break;
    }
    for (int i=0xA0;i<0xB1;i++) {
      key[739] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-2048165626) break;
    }
    // Twenty-three wrapping candidates, 0xEC to 0xFF and then 0x00 to 0x02.
    for (int i=-0x14;i<0x03;i++) {
      key[740] = (byte)i;
      int sha = sha1_32(key);
      if (sha==585690614) break;
    }
    for (int i=0x4C;i<0x5F;i++) {
      key[741] = (byte)i;
      int sha = sha1_32(key);
      if (sha==738720838) break;
    }
    for (int i=0x58;i<0x74;i++) {
      key[742] = (byte)i;
      int sha = sha1_32(key);
      if (sha==336376255) break;
    }
    for (int i=0x3E;i<0x4D;i++) {
      key[743] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1001067368) break;
    }
    for (int i=0xD3;i<0xE1;i++) {
      key[744] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1717899388) break;
    }
    for (int i=0x8F;i<0xA6;i++) {
      key[745] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-517430884) break;
    }
    for (int i=0x39;i<0x41;i++) {
      key[746] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1428382117) break;
    }
    for (int i=0xEA;i<0xF7;i++) {
      key[747] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1791039429) break;
    }
    for (int i=0xBA;i<0xCA;i++) {
      key[748] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1295045721) break;
    }
    // Four candidates, 0x0A to 0x0D.
    for (int i=0x0A;i<0x0E;i++) {
      key[749] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1225942286) break;
    }
    for (int i=0x65;i<0x7C;i++) {
      key[750] = (byte)i;
      int sha = sha1_32(key);
      if (sha==664027998) break;
    }
    for (int i=0xD2;i<0xE1;i++) {
      key[751] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1440141134) break;
    }
    for (int i=0xB1;i<0xC4;i++) {
      key[752] = (byte)i;
      int sha = sha1_32(key);
      if (sha==605598168) break;
    }
    for (int i=0x4D;i<0x57;i++) {
      key[753] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1610155324) break;
    }
    // Twenty-five wrapping candidates, 0xFB to 0xFF and then 0x00 to 0x13.
    for (int i=-0x05;i<0x14;i++) {
      key[754] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-985581749) break;
    }
    for (int i=0x8D;i<0x95;i++) {
      key[755] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1829391273) break;
    }
    for (int i=0x4E;i<0x68;i++) {
      key[756] = (byte)i;
      int sha = sha1_32(key);
      if (sha==588718093) break;
    }
    for (int i=0x53;i<0x58;i++) {
      key[757] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1972798250) break;
    }
    for (int i=0xA9;i<0xB0;i++) {
      key[758] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1101202575) break;
    }
    for (int i=0xC5;i<0xCE;i++) {
      key[759] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-854798539) break;
    }
    for (int i=0x58;i<0x67;i++) {
      key[760] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-842943682) break;
    }
    for (int i=0x5B;i<0x73;i++) {
      key[761] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-912445295) break;
    }
    for (int i=0xE8;i<0xF0;i++) {
      key[762] = (byte)i;
      int sha = sha1_32(key);
      if (sha==492924130) break;
    }
    for (int i=0x66;i<0x75;i++) {
      key[763] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1071336951) break;
    }
    // Four candidates, 0xFA to 0xFD, which are -6 to -3 as bytes.
    for (int i=0xFA;i<0xFE;i++) {
      key[764] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1251963722) break;
    }
    for (int i=0x64;i<0x7B;i++) {
      key[765] = (byte)i;
      int sha = sha1_32(key);
      if (sha==638362672) break;
    }
    for (int i=0x46;i<0x61;i++) {
      key[766] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1083007512) break;
    }
    for (int i=0xA8;i<0xB4;i++) {
      key[767] = (byte)i;
      int sha = sha1_32(key);
      if (sha==975440826) break;
    }
    for (int i=0xE1;i<0xFB;i++) {
      key[768] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1695690704) break;
    }
    for (int i=0x4C;i<0x5E;i++) {
      key[769] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1174431718) break;
    }
    for (int i=0x46;i<0x5F;i++) {
      key[770] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1592854632) break;
    }
    for (int i=0xA9;i<0xBD;i++) {
      key[771] = (byte)i;
      int sha = sha1_32(key);
      if (sha==205701027) break;
    }
    for (int i=0x30;i<0x41;i++) {
      key[772] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-2010548766) break;
    }
    // Three candidates, 0xCB to 0xCD.
    for (int i=0xCB;i<0xCE;i++) {
      key[773] = (byte)i;
      int sha = sha1_32(key);
      if (sha==23161344) break;
    }
    for (int i=0x80;i<0x8D;i++) {
      key[774] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1437404124) break;
    }
    for (int i=0xB9;i<0xBE;i++) {
      key[775] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1841959293) break;
    }
    // Twelve wrapping candidates, 0xF7 to 0xFF and then 0x00 to 0x02.
    for (int i=-0x09;i<0x03;i++) {
      key[776] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-184118266) break;
    }
    for (int i=0x08;i<0x13;i++) {
      key[777] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-925261669) break;
    }
    for (int i=0xDA;i<0xF3;i++) {
      key[778] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-2109771246) break;
    }
    for (int i=0x78;i<0x80;i++) {
      key[779] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1172343164) break;
    }
    // Twenty-one candidates, 0xE5 to 0xF9. The key[781] step reuses the target 76621553.
    for (int i=0xE5;i<0xFA;i++) {
      key[780] = (byte)i;
      int sha = sha1_32(key);
      if (sha==76621553) break;
    }
    // Starts at 0 with the target of the key[780] step. If that step matched, the first hash, with
    // key[781] still 0, reproduces 76621553, and the loop ends immediately with the byte
    // unchanged.
    for (int i=0x00;i<0x08;i++) {
      key[781] = (byte)i;
      int sha = sha1_32(key);
      if (sha==76621553) break;
    }
    // Twenty-six wrapping candidates, 0xF0 to 0xFF and then 0x00 to 0x09.
    for (int i=-0x10;i<0x0A;i++) {
      key[782] = (byte)i;
      int sha = sha1_32(key);
      if (sha==909713499) break;
    }
    for (int i=0xC6;i<0xD1;i++) {
      key[783] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1507811165) break;
    }
    for (int i=0xCA;i<0xDB;i++) {
      key[784] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1340587967) break;
    }
    for (int i=0xB8;i<0xC3;i++) {
      key[785] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-360796629) break;
    }
    for (int i=0x09;i<0x1D;i++) {
      key[786] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1456386129) break;
    }
    for (int i=0xC3;i<0xD2;i++) {
      key[787] = (byte)i;
      int sha = sha1_32(key);
      if (sha==2134706795) break;
    }
    for (int i=0xEB;i<0xFC;i++) {
      key[788] = (byte)i;
      int sha = sha1_32(key);
      if (sha==765311070) break;
    }
    for (int i=0x48;i<0x59;i++) {
      key[789] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1916200324) break;
    }
    for (int i=0x2F;i<0x43;i++) {
      key[790] = (byte)i;
      int sha = sha1_32(key);
      if (sha==813463161) break;
    }
    for (int i=0x27;i<0x33;i++) {
      key[791] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1857890284) break;
    }
    for (int i=0xD6;i<0xE5;i++) {
      key[792] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-757563880) break;
    }
    for (int i=0xB6;i<0xC3;i++) {
      key[793] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-550845208) break;
    }
    for (int i=0x14;i<0x25;i++) {
      key[794] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1043733381) break;
    }
    // Twenty-eight wrapping candidates, 0xEA to 0xFF and then 0x00 to 0x05.
    for (int i=-0x16;i<0x06;i++) {
      key[795] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1249177708) break;
    }
    for (int i=0x1D;i<0x24;i++) {
      key[796] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1789534404) break;
    }
    for (int i=0x09;i<0x1D;i++) {
      key[797] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-640290627) break;
    }
    for (int i=0x80;i<0x8D;i++) {
      key[798] = (byte)i;
      int sha = sha1_32(key);
      if (sha==477569319) break;
    }
    for (int i=0xD3;i<0xE4;i++) {
      key[799] = (byte)i;
      int sha = sha1_32(key);
      if (sha==243180315) break;
    }
    for (int i=0x38;i<0x4C;i++) {
      key[800] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1608938918) break;
    }
    for (int i=0xAA;i<0xBE;i++) {
      key[801] = (byte)i;
      int sha = sha1_32(key);
      if (sha==229734176) break;
    }
    for (int i=0x39;i<0x48;i++) {
      key[802] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1708829903) break;
    }
    for (int i=0x0C;i<0x15;i++) {
      key[803] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1992320129) break;
    }
    for (int i=0x65;i<0x7D;i++) {
      key[804] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-730802283) break;
    }
    for (int i=0x81;i<0x97;i++) {
      key[805] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1560003280) break;
    }
    for (int i=0x28;i<0x3A;i++) {
      key[806] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1738971687) break;
    }
    for (int i=0x37;i<0x3E;i++) {
      key[807] = (byte)i;
      int sha = sha1_32(key);
      if (sha==436851112) break;
    }
    for (int i=0xBD;i<0xCF;i++) {
      key[808] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1142409505) break;
    }
    for (int i=0xC3;i<0xD1;i++) {
      key[809] = (byte)i;
      int sha = sha1_32(key);
      if (sha==755206331) break;
    }
    for (int i=0x5F;i<0x6E;i++) {
      key[810] = (byte)i;
      int sha = sha1_32(key);
      if (sha==2147049540) break;
    }
    for (int i=0x54;i<0x62;i++) {
      key[811] = (byte)i;
      int sha = sha1_32(key);
      if (sha==440652592) break;
    }
    for (int i=0x3F;i<0x46;i++) {
      key[812] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1116725379) break;
    }
    for (int i=0x71;i<0x7D;i++) {
      key[813] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-40204520) break;
    }
    for (int i=0x36;i<0x48;i++) {
      key[814] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-413306469) break;
    }
    // Twenty-six candidates: 0xFF, then 0x00 to 0x18.
    for (int i=-0x01;i<0x19;i++) {
      key[815] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1300916338) break;
    }
    for (int i=0xBC;i<0xCE;i++) {
      key[816] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1585815809) break;
    }
    for (int i=0x53;i<0x67;i++) {
      key[817] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1175200508) break;
    }
    // Sixteen wrapping candidates, 0xFC to 0xFF and then 0x00 to 0x0B.
    for (int i=-0x04;i<0x0C;i++) {
      key[818] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-820711691) break;
    }
    for (int i=0x7A;i<0x80;i++) {
      key[819] = (byte)i;
      int sha = sha1_32(key);
      if (sha==917875331) break;
    }
    for (int i=0x47;i<0x59;i++) {
      key[820] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1194313712) break;
    }
    for (int i=0x1B;i<0x2E;i++) {
      key[821] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-293521532) break;
    }
    for (int i=0xDF;i<0xF0;i++) {
      key[822] = (byte)i;
      int sha = sha1_32(key);
      if (sha==291339144) break;
    }
    for (int i=0xC5;i<0xCD;i++) {
      key[823] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-721968138) break;
    }
    for (int i=0xCE;i<0xDB;i++) {
      key[824] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1273075821) break;
    }
    for (int i=0x49;i<0x57;i++) {
      key[825] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-65887504) break;
    }
    for (int i=0x4C;i<0x54;i++) {
      key[826] = (byte)i;
      int sha = sha1_32(key);
      if (sha==767317492) break;
    }
    for (int i=0xB5;i<0xBF;i++) {
      key[827] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1793812620) break;
    }
    for (int i=0x98;i<0xAB;i++) {
      key[828] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-631881161) break;
    }
    for (int i=0x04;i<0x0A;i++) {
      key[829] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1212323585) break;
    }
    // Twenty-nine wrapping candidates, 0xFA to 0xFF and then 0x00 to 0x16.
    for (int i=-0x06;i<0x17;i++) {
      key[830] = (byte)i;
      int sha = sha1_32(key);
      if (sha==198112399) break;
    }
    for (int i=0x04;i<0x13;i++) {
      key[831] = (byte)i;
      int sha = sha1_32(key);
      if (sha==791124719) break;
    }
    for (int i=0xF0;i<0xFD;i++) {
      key[832] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1876609813) break;
    }
    for (int i=0x8D;i<0x9E;i++) {
      key[833] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-688076701) break;
    }
    for (int i=0x80;i<0x8A;i++) {
      key[834] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-918606823) break;
    }
    for (int i=0x28;i<0x33;i++) {
      key[835] = (byte)i;
      int sha = sha1_32(key);
      if (sha==626704750) break;
    }
    for (int i=0xAB;i<0xB2;i++) {
      key[836] = (byte)i;
      int sha = sha1_32(key);
      if (sha==2102422580) break;
    }
    // Three candidates, 0x22 to 0x24.
    for (int i=0x22;i<0x25;i++) {
      key[837] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-267391877) break;
    }
    for (int i=0xEE;i<0xF9;i++) {
      key[838] = (byte)i;
      int sha = sha1_32(key);
      if (sha==84275983) break;
    }
    for (int i=0xB4;i<0xBB;i++) {
      key[839] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-416624336) break;
    }
    for (int i=0xC5;i<0xDC;i++) {
      key[840] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-106732412) break;
    }
    // Two candidates, 0xCB and 0xCC.
    for (int i=0xCB;i<0xCD;i++) {
      key[841] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1876726570) break;
    }
    for (int i=0x90;i<0x96;i++) {
      key[842] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-542141428) break;
    }
    for (int i=0x2A;i<0x3E;i++) {
      key[843] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-2096355584) break;
    }
    for (int i=0x84;i<0x9E;i++) {
      key[844] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-21719037) break;
    }
    for (int i=0xED;i<0xFD;i++) {
      key[845] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1361665688) break;
    }
    for (int i=0x23;i<0x2C;i++) {
      key[846] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1361260971) break;
    }
    for (int i=0xA1;i<0xB4;i++) {
      key[847] = (byte)i;
      int sha = sha1_32(key);
      if (sha==2044280782) break;
    }
    for (int i=0x2B;i<0x48;i++) {
      key[848] = (byte)i;
      int sha = sha1_32(key);
      if (sha==958620838) break;
    }
    for (int i=0xE6;i<0xEC;i++) {
      key[849] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-397174030) break;
    }
    for (int i=0x60;i<0x6A;i++) {
      key[850] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1473706272) break;
    }
    for (int i=0x47;i<0x5A;i++) {
      key[851] = (byte)i;
      int sha = sha1_32(key);
      if (sha==928251428) break;
    }
    // Eighteen wrapping candidates, 0xFC to 0xFF and then 0x00 to 0x0D.
    for (int i=-0x04;i<0x0E;i++) {
      key[852] = (byte)i;
      int sha = sha1_32(key);
      if (sha==250513166) break;
    }
    for (int i=0xA7;i<0xBE;i++) {
      key[853] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1044836749) break;
    }
    for (int i=0x4F;i<0x5B;i++) {
      key[854] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1495599383) break;
    }
    for (int i=0xD4;i<0xE5;i++) {
      key[855] = (byte)i;
      int sha = sha1_32(key);
      if (sha==458803671) break;
    }
    for (int i=0x14;i<0x1F;i++) {
      key[856] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1269586964) break;
    }
    // Ten candidates: 0xFF, then 0x00 to 0x08.
    for (int i=-0x01;i<0x09;i++) {
      key[857] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1768177148) break;
    }
    for (int i=0x2E;i<0x48;i++) {
      key[858] = (byte)i;
      int sha = sha1_32(key);
      if (sha==93558570) break;
    }
    // Thirteen wrapping candidates, 0xF6 to 0xFF and then 0x00 to 0x02.
    for (int i=-0x0A;i<0x03;i++) {
      key[859] = (byte)i;
      int sha = sha1_32(key);
      if (sha==133304752) break;
    }
    for (int i=0xB4;i<0xC2;i++) {
      key[860] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1230417854) break;
    }
    for (int i=0x5A;i<0x75;i++) {
      key[861] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1086735027) break;
    }
    // Twenty-two wrapping candidates, 0xF3 to 0xFF and then 0x00 to 0x08.
    for (int i=-0x0D;i<0x09;i++) {
      key[862] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1185381361) break;
    }
    for (int i=0xC1;i<0xDE;i++) {
      key[863] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-353243884) break;
    }
    for (int i=0x2A;i<0x30;i++) {
      key[864] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1352601348) break;
    }
    for (int i=0x47;i<0x4C;i++) {
      key[865] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-174366930) break;
    }
    for (int i=0xD0;i<0xD6;i++) {
      key[866] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-616593956) break;
    }
    for (int i=0x02;i<0x18;i++) {
      key[867] = (byte)i;
      int sha = sha1_32(key);
      if (sha==817388820) break;
    }
    for (int i=0xAD;i<0xB7;i++) {
      key[868] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1490395764) break;
    }
    for (int i=0x80;i<0x86;i++) {
      key[869] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-756384716) break;
    }
    for (int i=0x2E;i<0x40;i++) {
      key[870] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-516265440) break;
    }
    for (int i=0x4B;i<0x60;i++) {
      key[871] = (byte)i;
      int sha = sha1_32(key);
      if (sha==2016272413) break;
    }
    for (int i=0x35;i<0x46;i++) {
      key[872] = (byte)i;
      int sha = sha1_32(key);
      if (sha==2043441885) break;
    }
    for (int i=0x18;i<0x31;i++) {
      key[873] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-139868743) break;
    }
    for (int i=0xE0;i<0xF7;i++) {
      key[874] = (byte)i;
      int sha = sha1_32(key);
      if (sha==2090922048) break;
    }
    for (int i=0x46;i<0x52;i++) {
      key[875] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1013521420) break;
    }
    for (int i=0xC2;i<0xC8;i++) {
      key[876] = (byte)i;
      int sha = sha1_32(key);
      if (sha==228832907) break;
    }
    for (int i=0xE4;i<0xED;i++) {
      key[877] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1392084430) break;
    }
    for (int i=0x40;i<0x4C;i++) {
      key[878] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1062607501) break;
    }
    for (int i=0x42;i<0x4F;i++) {
      key[879] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1356829834) break;
    }
    for (int i=0x81;i<0x94;i++) {
      key[880] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1841870309) break;
    }
    for (int i=0x0B;i<0x1D;i++) {
      key[881] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-51643778) break;
    }
    for (int i=0x0F;i<0x20;i++) {
      key[882] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1301577680) break;
    }
    for (int i=0x91;i<0x9F;i++) {
      key[883] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1740467994) break;
    }
    for (int i=0xC7;i<0xDC;i++) {
      key[884] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1635893403) break;
    }
    for (int i=0x9C;i<0xAB;i++) {
      key[885] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-572560370) break;
    }
    // Twenty-two wrapping candidates, 0xEC to 0xFF, then 0x00 and 0x01.
    for (int i=-0x14;i<0x02;i++) {
      key[886] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-709864021) break;
    }
    // A single candidate, 0x80 (-128), so key[887] is fixed regardless of the comparison that
    // follows.
    for (int i=0x80;i<0x81;i++) {
      key[887] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-2033529181) break;
    }
    for (int i=0x18;i<0x29;i++) {
      key[888] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1571516965) break;
    }
    for (int i=0x64;i<0x6D;i++) {
      key[889] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1511027247) break;
    }
    for (int i=0x03;i<0x12;i++) {
      key[890] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1157547474) break;
    }
    for (int i=0x57;i<0x70;i++) {
      key[891] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1660947853) break;
    }
    for (int i=0xD3;i<0xDE;i++) {
      key[892] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1880792281) break;
    }
    for (int i=0x58;i<0x6C;i++) {
      key[893] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1399685924) break;
    }
    for (int i=0x97;i<0x9D;i++) {
      key[894] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1625940586) break;
    }
    for (int i=0x4F;i<0x60;i++) {
      key[895] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1424616128) break;
    }
    for (int i=0xC9;i<0xD1;i++) {
      key[896] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1794764501) break;
    }
    for (int i=0xCD;i<0xDF;i++) {
      key[897] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1822116521) break;
    }
    for (int i=0x3D;i<0x46;i++) {
      key[898] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1841440965) break;
    }
    for (int i=0xAF;i<0xC6;i++) {
      key[899] = (byte)i;
      int sha = sha1_32(key);
      if (sha==393189442) break;
    }
    for (int i=0x20;i<0x37;i++) {
      key[900] = (byte)i;
      int sha = sha1_32(key);
      if (sha==2041119865) break;
    }
    for (int i=0x80;i<0x8D;i++) {
      key[901] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1792814240) break;
    }
    for (int i=0xAA;i<0xC2;i++) {
      key[902] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-527843601) break;
    }
    for (int i=0x27;i<0x38;i++) {
      key[903] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1944942260) break;
    }
    // Seventeen candidates, 0xA4 to 0xB4. The target -1969276207 is reused by the key[905] step.
    for (int i=0xA4;i<0xB5;i++) {
      key[904] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1969276207) break;
    }
    // Shares its target with the key[904] step. Candidate 0 is reached after the seven values 0xF9
    // to 0xFF and restores the buffer that step matched, so without an earlier collision key[905]
    // ends at 0.
    for (int i=-0x07;i<0x0F;i++) {
      key[905] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1969276207) break;
    }
    for (int i=0x15;i<0x2E;i++) {
      key[906] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-383895078) break;
    }
    for (int i=0xAF;i<0xB9;i++) {
      key[907] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1347556714) break;
    }
    // Four candidates, 0xFB to 0xFE (-5 to -2); 0xFF lies outside the exclusive bound.
    for (int i=0xFB;i<0xFF;i++) {
      key[908] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-2138526737) break;
    }
    for (int i=0x5D;i<0x73;i++) {
      key[909] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1243357356) break;
    }
    for (int i=0x45;i<0x50;i++) {
      key[910] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1025698615) break;
    }
    for (int i=0xC1;i<0xD5;i++) {
      key[911] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1657103885) break;
    }
    for (int i=0xE0;i<0xED;i++) {
      key[912] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1274009626) break;
    }
    for (int i=0xE0;i<0xEF;i++) {
      key[913] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-2138444627) break;
    }
    for (int i=0x18;i<0x24;i++) {
      key[914] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1419473500) break;
    }
    for (int i=0x06;i<0x17;i++) {
      key[915] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-850220841) break;
    }
    // Twenty-two wrapping candidates, 0xEE to 0xFF and then 0x00 to 0x03.
    for (int i=-0x12;i<0x04;i++) {
      key[916] = (byte)i;
      int sha = sha1_32(key);
      if (sha==38194507) break;
    }
    for (int i=0x3B;i<0x50;i++) {
      key[917] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-2084433982) break;
    }
    for (int i=0x11;i<0x2C;i++) {
      key[918] = (byte)i;
      int sha = sha1_32(key);
      if (sha==720358195) break;
    }
    for (int i=0x79;i<0x80;i++) {
      key[919] = (byte)i;
      int sha = sha1_32(key);
      if (sha==259819997) break;
    }
    for (int i=0xD1;i<0xDF;i++) {
      key[920] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-8444012) break;
    }
    for (int i=0x41;i<0x48;i++) {
      key[921] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-674015898) break;
    }
    for (int i=0xCE;i<0xD9;i++) {
      key[922] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1724355058) break;
    }
    for (int i=0x48;i<0x52;i++) {
      key[923] = (byte)i;
      int sha = sha1_32(key);
      if (sha==86979381) break;
    }
    for (int i=0x80;i<0x8A;i++) {
      key[924] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1583443984) break;
    }
    // Eighteen wrapping candidates, 0xF1 to 0xFF and then 0x00 to 0x02.
    for (int i=-0x0F;i<0x03;i++) {
      key[925] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-305045871) break;
    }
    for (int i=0x6A;i<0x71;i++) {
      key[926] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1197741524) break;
    }
    for (int i=0xA9;i<0xBD;i++) {
      key[927] = (byte)i;
      int sha = sha1_32(key);
      if (sha==618739597) break;
    }
    for (int i=0x80;i<0x90;i++) {
      key[928] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-2122855223) break;
    }
    for (int i=0x3D;i<0x4B;i++) {
      key[929] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1468177471) break;
    }
    for (int i=0xDE;i<0xFA;i++) {
      key[930] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1849281747) break;
    }
    // Ten wrapping candidates, 0xF8 to 0xFF, then 0x00 and 0x01.
    for (int i=-0x08;i<0x02;i++) {
      key[931] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-162904255) break;
    }
    for (int i=0x80;i<0x90;i++) {
      key[932] = (byte)i;
      int sha = sha1_32(key);
      if (sha==167941049) break;
    }
    for (int i=0xE1;i<0xF7;i++) {
      key[933] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-883163885) break;
    }
    for (int i=0x97;i<0xA5;i++) {
      key[934] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-6542250) break;
    }
    for (int i=0x51;i<0x61;i++) {
      key[935] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1547379115) break;
    }
    for (int i=0xB9;i<0xC2;i++) {
      key[936] = (byte)i;
      int sha = sha1_32(key);
      if (sha==137275799) break;
    }
    for (int i=0x21;i<0x30;i++) {
      key[937] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1822283674) break;
    }
    for (int i=0x95;i<0x9F;i++) {
      key[938] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1707111527) break;
    }
    for (int i=0x11;i<0x2A;i++) {
      key[939] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1860550109) break;
    }
    for (int i=0x1C;i<0x27;i++) {
      key[940] = (byte)i;
      int sha = sha1_32(key);
      if (sha==112737832) break;
    }
    for (int i=0xB3;i<0xB9;i++) {
      key[941] = (byte)i;
      int sha = sha1_32(key);
      if (sha==2079436997) break;
    }
    for (int i=0x30;i<0x3B;i++) {
      key[942] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1093327190) break;
    }
    for (int i=0x35;i<0x49;i++) {
      key[943] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1935147312) break;
    }
    // Four candidates, 0x2B to 0x2E.
    for (int i=0x2B;i<0x2F;i++) {
      key[944] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-705079511) break;
    }
    // Fifteen candidates: 0xFE, 0xFF, then 0x00 to 0x0C.
    for (int i=-0x02;i<0x0D;i++) {
      key[945] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-529591659) break;
    }
    for (int i=0xD3;i<0xE9;i++) {
      key[946] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-793424718) break;
    }
    // Twenty-seven candidates, 0x57 to 0x71. The next step compares against the same value,
    // 2016524911.
    for (int i=0x57;i<0x72;i++) {
      key[947] = (byte)i;
      int sha = sha1_32(key);
      if (sha==2016524911) break;
    }
    // Same target as the key[947] step. After the six values 0xFA to 0xFF, candidate 0 reproduces
    // the buffer that step matched, so without an earlier collision key[948] remains 0.
    for (int i=-0x06;i<0x08;i++) {
      key[948] = (byte)i;
      int sha = sha1_32(key);
      if (sha==2016524911) break;
    }
    for (int i=0x5C;i<0x63;i++) {
      key[949] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1299382670) break;
    }
    for (int i=0x26;i<0x35;i++) {
      key[950] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-771689842) break;
    }
    for (int i=0xAE;i<0xBE;i++) {
      key[951] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-215981215) break;
    }
    for (int i=0xDC;i<0xEA;i++) {
      key[952] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1562814016) break;
    }
    for (int i=0x5B;i<0x6D;i++) {
      key[953] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-2130416373) break;
    }
    for (int i=0x59;i<0x60;i++) {
      key[954] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1087857782) break;
    }
    for (int i=0x34;i<0x52;i++) {
      key[955] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1511325586) break;
    }
    for (int i=0x4E;i<0x67;i++) {
      key[956] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1243199698) break;
    }
    // Three candidates, 0x2B to 0x2D.
    for (int i=0x2B;i<0x2E;i++) {
      key[957] = (byte)i;
      int sha = sha1_32(key);
      if (sha==705680259) break;
    }
    for (int i=0x8D;i<0xA3;i++) {
      key[958] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-649318339) break;
    }
    for (int i=0x5A;i<0x6C;i++) {
      key[959] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-89711613) break;
    }
    for (int i=0x90;i<0x9A;i++) {
      key[960] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1872949882) break;
    }
    for (int i=0xA8;i<0xB4;i++) {
      key[961] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1471539768) break;
    }
    // Twenty-two wrapping candidates, 0xF4 to 0xFF and then 0x00 to 0x09.
    for (int i=-0x0C;i<0x0A;i++) {
      key[962] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-728609603) break;
    }
    for (int i=0xA0;i<0xB8;i++) {
      key[963] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1770561486) break;
    }
    for (int i=0x64;i<0x7E;i++) {
      key[964] = (byte)i;
      int sha = sha1_32(key);
      if (sha==689429357) break;
    }
    for (int i=0x20;i<0x31;i++) {
      key[965] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1836836128) break;
    }
    for (int i=0xAA;i<0xB5;i++) {
      key[966] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1946972235) break;
    }
    for (int i=0x5D;i<0x6C;i++) {
      key[967] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-350454986) break;
    }
    // Nineteen wrapping candidates, 0xFA to 0xFF and then 0x00 to 0x0C.
    for (int i=-0x06;i<0x0D;i++) {
      key[968] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1618271887) break;
    }
    for (int i=0x8C;i<0x95;i++) {
      key[969] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1483459668) break;
    }
    // Three candidates, 0x08 to 0x0A.
    for (int i=0x08;i<0x0B;i++) {
      key[970] = (byte)i;
      int sha = sha1_32(key);
      if (sha==714851674) break;
    }
    for (int i=0xE8;i<0xF9;i++) {
      key[971] = (byte)i;
      int sha = sha1_32(key);
      if (sha==671748663) break;
    }
    for (int i=0x02;i<0x12;i++) {
      key[972] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1144335970) break;
    }
    for (int i=0x17;i<0x35;i++) {
      key[973] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1568459883) break;
    }
    for (int i=0xEC;i<0xF7;i++) {
      key[974] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1367944844) break;
    }
    for (int i=0x65;i<0x78;i++) {
      key[975] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1388391105) break;
    }
    for (int i=0x81;i<0x8D;i++) {
      key[976] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-799326379) break;
    }
    for (int i=0x95;i<0xA8;i++) {
      key[977] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1038343072) break;
    }
    for (int i=0x80;i<0x8B;i++) {
      key[978] = (byte)i;
      int sha = sha1_32(key);
      if (sha==721409797) break;
    }
    for (int i=0x5B;i<0x65;i++) {
      key[979] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1133438430) break;
    }
    // Twenty-six wrapping candidates, 0xEA to 0xFF and then 0x00 to 0x03.
    for (int i=-0x16;i<0x04;i++) {
      key[980] = (byte)i;
      int sha = sha1_32(key);
      if (sha==452558128) break;
    }
    for (int i=0x42;i<0x4C;i++) {
      key[981] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1979689472) break;
    }
    for (int i=0x1F;i<0x36;i++) {
      key[982] = (byte)i;
      int sha = sha1_32(key);
      if (sha==575352711) break;
    }
    for (int i=0xCA;i<0xD3;i++) {
      key[983] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1840147715) break;
    }
    for (int i=0x55;i<0x5F;i++) {
      key[984] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1965760679) break;
    }
    for (int i=0x60;i<0x6E;i++) {
      key[985] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1832030651) break;
    }
    // Fifteen candidates starting at 0x00. The first hash reproduces the key[985] step's buffer,
    // whose hash was that step's different target, so if that step matched, the search moves on to
    // 0x01 and beyond.
    for (int i=0x00;i<0x0F;i++) {
      key[986] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-250320933) break;
    }
    for (int i=0xBE;i<0xD3;i++) {
      key[987] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-381257200) break;
    }
    for (int i=0x41;i<0x58;i++) {
      key[988] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-333430420) break;
    }
    for (int i=0x80;i<0x91;i++) {
      key[989] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1387585682) break;
    }
    for (int i=0xDC;i<0xF7;i++) {
      key[990] = (byte)i;
      int sha = sha1_32(key);
      if (sha==486779611) break;
    }
    for (int i=0x5C;i<0x66;i++) {
      key[991] = (byte)i;
      int sha = sha1_32(key);
      if (sha==40210347) break;
    }
    for (int i=0xB2;i<0xBE;i++) {
      key[992] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1237279622) break;
    }
    // Sixteen wrapping candidates, 0xFD to 0xFF and then 0x00 to 0x0C.
    for (int i=-0x03;i<0x0D;i++) {
      key[993] = (byte)i;
      int sha = sha1_32(key);
      if (sha==162241887) break;
    }
    for (int i=0x80;i<0x89;i++) {
      key[994] = (byte)i;
      int sha = sha1_32(key);
      if (sha==958329244) break;
    }
    // Four candidates, 0x76 to 0x79.
    for (int i=0x76;i<0x7A;i++) {
      key[995] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-867263698) break;
    }
    for (int i=0x80;i<0x8C;i++) {
      key[996] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-499918944) break;
    }
    for (int i=0xB7;i<0xC5;i++) {
      key[997] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1482516973) break;
    }
    for (int i=0x54;i<0x59;i++) {
      key[998] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1259331358) break;
    }
    for (int i=0x73;i<0x80;i++) {
      key[999] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1121744605) break;
    }
    for (int i=0x64;i<0x70;i++) {
      key[1000] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1086640599) break;
    }
    for (int i=0x40;i<0x4A;i++) {
      key[1001] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1832168829) break;
    }
    for (int i=0x2D;i<0x3E;i++) {
      key[1002] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1027434737) break;
    }
    for (int i=0x27;i<0x2D;i++) {
      key[1003] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-569392498) break;
    }
    for (int i=0x6B;i<0x72;i++) {
      key[1004] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1213679992) break;
    }
    for (int i=0x05;i<0x1B;i++) {
      key[1005] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1914376929) break;
    }
    for (int i=0x91;i<0xA1;i++) {
      key[1006] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1463062146) break;
    }
    for (int i=0x6F;i<0x80;i++) {
      key[1007] = (byte)i;
      int sha = sha1_32(key);
      if (sha==153286745) break;
    }
    for (int i=0x8E;i<0x9C;i++) {
      key[1008] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1864247531) break;
    }
    for (int i=0x71;i<0x7A;i++) {
      key[1009] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-933370727) break;
    }
    for (int i=0x4F;i<0x55;i++) {
      key[1010] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-638031538) break;
    }
    for (int i=0xB7;i<0xC8;i++) {
      key[1011] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1323797671) break;
    }
    for (int i=0xE9;i<0xF4;i++) {
      key[1012] = (byte)i;
      int sha = sha1_32(key);
      if (sha==934393772) break;
    }
    for (int i=0x28;i<0x38;i++) {
      key[1013] = (byte)i;
      int sha = sha1_32(key);
      if (sha==235405746) break;
    }
    for (int i=0x4A;i<0x55;i++) {
      key[1014] = (byte)i;
      int sha = sha1_32(key);
      if (sha==390055431) break;
    }
    for (int i=0x21;i<0x39;i++) {
      key[1015] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1102175211) break;
    }
    // Three candidates, 0x80 to 0x82, which are -128 to -126 as bytes.
    for (int i=0x80;i<0x83;i++) {
      key[1016] = (byte)i;
      int sha = sha1_32(key);
      if (sha==2119101268) break;
    }
    for (int i=0xD3;i<0xDA;i++) {
      key[1017] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1263691906) break;
    }
    for (int i=0x8B;i<0xA7;i++) {
      key[1018] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1394988616) break;
    }
    // Twenty candidates, 0xEC to 0xFF. The loop ends before reaching 0, so without a match
    // key[1019] holds 0xFF.
    for (int i=-0x14;i<0x00;i++) {
      key[1019] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1531903190) break;
    }
    for (int i=0x4A;i<0x58;i++) {
      key[1020] = (byte)i;
      int sha = sha1_32(key);
      if (sha==165502832) break;
    }
    for (int i=0x46;i<0x4E;i++) {
      key[1021] = (byte)i;
      int sha = sha1_32(key);
      if (sha==927871420) break;
    }
    for (int i=0x22;i<0x31;i++) {
      key[1022] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1341349402) break;
    }
    for (int i=0x99;i<0xAE;i++) {
      key[1023] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-383596165) break;
    }
    for (int i=0x93;i<0xA8;i++) {
      key[1024] = (byte)i;
      int sha = sha1_32(key);
      if (sha==139299423) break;
    }
    for (int i=0x3E;i<0x4F;i++) {
      key[1025] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1269893687) break;
    }
    // Eighteen candidates, 0xB3 to 0xC4. The target 1991875738 recurs in the next step.
    for (int i=0xB3;i<0xC5;i++) {
      key[1026] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1991875738) break;
    }
    // Repeats the key[1026] step's target. Candidate 0 comes after the fourteen values 0xF2 to
    // 0xFF and restores the buffer that step matched, so unless one of those collides, key[1027]
    // ends at 0.
    for (int i=-0x0E;i<0x0D;i++) {
      key[1027] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1991875738) break;
    }
    for (int i=0xDC;i<0xF6;i++) {
      key[1028] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-520892094) break;
    }
    for (int i=0xE4;i<0xFE;i++) {
      key[1029] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1241049897) break;
    }
    for (int i=0x38;i<0x46;i++) {
      key[1030] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1639803585) break;
    }
    for (int i=0x03;i<0x11;i++) {
      key[1031] = (byte)i;
      int sha = sha1_32(key);
      if (sha==714005752) break;
    }
    for (int i=0x76;i<0x7F;i++) {
      key[1032] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1787213984) break;
    }
    for (int i=0x62;i<0x77;i++) {
      key[1033] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1038847899) break;
    }
    for (int i=0x97;i<0xAA;i++) {
      key[1034] = (byte)i;
      int sha = sha1_32(key);
      if (sha==243786142) break;
    }
    for (int i=0x59;i<0x6D;i++) {
      key[1035] = (byte)i;
      int sha = sha1_32(key);
      if (sha==710782736) break;
    }
    for (int i=0x1A;i<0x2A;i++) {
      key[1036] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-437318000) break;
    }
    for (int i=0x5C;i<0x72;i++) {
      key[1037] = (byte)i;
      int sha = sha1_32(key);
      if (sha==455007334) break;
    }
    for (int i=0xCA;i<0xD6;i++) {
      key[1038] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1387858477) break;
    }
    for (int i=0xBC;i<0xC4;i++) {
      key[1039] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1081438116) break;
    }
    for (int i=0x48;i<0x5A;i++) {
      key[1040] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1508095728) break;
    }
    for (int i=0xCE;i<0xD4;i++) {
      key[1041] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-975919191) break;
    }
    for (int i=0x1D;i<0x31;i++) {
      key[1042] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1083273393) break;
    }
    for (int i=0xD3;i<0xE6;i++) {
      key[1043] = (byte)i;
      int sha = sha1_32(key);
      if (sha==755131184) break;
    }
    // Twenty candidates, 0xEB to 0xFE; the fallback would be 0xFE, or -2.
    for (int i=0xEB;i<0xFF;i++) {
      key[1044] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1466448670) break;
    }
    for (int i=0xC4;i<0xD9;i++) {
      key[1045] = (byte)i;
      int sha = sha1_32(key);
      if (sha==452015499) break;
    }
    for (int i=0x3C;i<0x4C;i++) {
      key[1046] = (byte)i;
      int sha = sha1_32(key);
      if (sha==481959362) break;
    }
    for (int i=0x80;i<0x8F;i++) {
      key[1047] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1894283787) break;
    }
    for (int i=0x5A;i<0x64;i++) {
      key[1048] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1105045161) break;
    }
    for (int i=0x80;i<0x8D;i++) {
      key[1049] = (byte)i;
      int sha = sha1_32(key);
      if (sha==370151909) break;
    }
    for (int i=0xA9;i<0xC4;i++) {
      key[1050] = (byte)i;
      int sha = sha1_32(key);
      if (sha==476987976) break;
    }
    for (int i=0x96;i<0xA1;i++) {
      key[1051] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1305926835) break;
    }
    for (int i=0xD5;i<0xF4;i++) {
      key[1052] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1620394069) break;
    }
    for (int i=0x80;i<0x8C;i++) {
      key[1053] = (byte)i;
      int sha = sha1_32(key);
      if (sha==242178594) break;
    }
    // Twenty-one candidates: 0xFF, then 0x00 to 0x13.
    for (int i=-0x01;i<0x14;i++) {
      key[1054] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-2129648379) break;
    }
    for (int i=0x69;i<0x74;i++) {
      key[1055] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-493823238) break;
    }
    for (int i=0x2B;i<0x35;i++) {
      key[1056] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-369018315) break;
    }
    for (int i=0x3C;i<0x4D;i++) {
      key[1057] = (byte)i;
      int sha = sha1_32(key);
      if (sha==625095262) break;
    }
    for (int i=0x71;i<0x77;i++) {
      key[1058] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1898431056) break;
    }
    for (int i=0x2C;i<0x46;i++) {
      key[1059] = (byte)i;
      int sha = sha1_32(key);
      if (sha==583492577) break;
    }
    for (int i=0xCE;i<0xD7;i++) {
      key[1060] = (byte)i;
      int sha = sha1_32(key);
      if (sha==347417365) break;
    }
    for (int i=0xE6;i<0xF3;i++) {
      key[1061] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-117317516) break;
    }
    for (int i=0x30;i<0x4B;i++) {
      key[1062] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1999921054) break;
    }
    for (int i=0x94;i<0xA5;i++) {
      key[1063] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-304394981) break;
    }
    for (int i=0x94;i<0xAB;i++) {
      key[1064] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1309672349) break;
    }
    for (int i=0x55;i<0x63;i++) {
      key[1065] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-909569243) break;
    }
    for (int i=0xDF;i<0xEF;i++) {
      key[1066] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-635752758) break;
    }
    for (int i=0x65;i<0x78;i++) {
      key[1067] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-9073522) break;
    }
    for (int i=0x21;i<0x31;i++) {
      key[1068] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1523833142) break;
    }
    for (int i=0x9C;i<0xAC;i++) {
      key[1069] = (byte)i;
      int sha = sha1_32(key);
      if (sha==803093990) break;
    }
    for (int i=0x1E;i<0x2D;i++) {
      key[1070] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1785215064) break;
    }
    for (int i=0x07;i<0x17;i++) {
      key[1071] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-567535622) break;
    }
    for (int i=0xCC;i<0xE1;i++) {
      key[1072] = (byte)i;
      int sha = sha1_32(key);
      if (sha==2037148812) break;
    }
    for (int i=0x32;i<0x45;i++) {
      key[1073] = (byte)i;
      int sha = sha1_32(key);
      if (sha==313535726) break;
    }
    for (int i=0xB9;i<0xCD;i++) {
      key[1074] = (byte)i;
      int sha = sha1_32(key);
      if (sha==2128550031) break;
    }
    for (int i=0x85;i<0x8E;i++) {
      key[1075] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1944205392) break;
    }
    for (int i=0xEF;i<0xF9;i++) {
      key[1076] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1518820318) break;
    }
    for (int i=0xED;i<0xF9;i++) {
      key[1077] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-390507113) break;
    }
    for (int i=0xA5;i<0xB1;i++) {
      key[1078] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1382331701) break;
    }
    for (int i=0xA3;i<0xB0;i++) {
      key[1079] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1604189662) break;
    }
    // Twenty-two wrapping candidates, 0xF9 to 0xFF and then 0x00 to 0x0E.
    for (int i=-0x07;i<0x0F;i++) {
      key[1080] = (byte)i;
      int sha = sha1_32(key);
      if (sha==2114879901) break;
    }
    for (int i=0x1A;i<0x2C;i++) {
      key[1081] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1738381678) break;
    }
    for (int i=0x21;i<0x3E;i++) {
      key[1082] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1247179242) break;
    }
    for (int i=0x58;i<0x6A;i++) {
      key[1083] = (byte)i;
      int sha = sha1_32(key);
      if (sha==126440579) break;
    }
    // Twenty-six wrapping candidates, 0xF7 to 0xFF and then 0x00 to 0x10.
    for (int i=-0x09;i<0x11;i++) {
      key[1084] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-345329787) break;
    }
    for (int i=0x16;i<0x1E;i++) {
      key[1085] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-2110519417) break;
    }
    for (int i=0x8F;i<0x99;i++) {
      key[1086] = (byte)i;
      int sha = sha1_32(key);
      if (sha==904119855) break;
    }
    for (int i=0xB8;i<0xC9;i++) {
      key[1087] = (byte)i;
      int sha = sha1_32(key);
      if (sha==532860734) break;
    }
    // Three candidates, 0x18 to 0x1A.
    for (int i=0x18;i<0x1B;i++) {
      key[1088] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1087051843) break;
    }
    for (int i=0xF4;i<0xFD;i++) {
      key[1089] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1813498613) break;
    }
    for (int i=0x1B;i<0x31;i++) {
      key[1090] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1671584356) break;
    }
    for (int i=0xD4;i<0xE8;i++) {
      key[1091] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1711293352) break;
    }
    for (int i=0x84;i<0x8E;i++) {
      key[1092] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1277254856) break;
    }
    for (int i=0x3D;i<0x4B;i++) {
      key[1093] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1213216470) break;
    }
    for (int i=0xE6;i<0xF0;i++) {
      key[1094] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-88568581) break;
    }
    for (int i=0xE3;i<0xF4;i++) {
      key[1095] = (byte)i;
      int sha = sha1_32(key);
      if (sha==469597325) break;
    }
    for (int i=0x1B;i<0x2B;i++) {
      key[1096] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1946858947) break;
    }
    for (int i=0x12;i<0x24;i++) {
      key[1097] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-799835962) break;
    }
    for (int i=0xB1;i<0xC8;i++) {
      key[1098] = (byte)i;
      int sha = sha1_32(key);
      if (sha==2051301354) break;
    }
    // Only 0xB7 fits below the bound 0xB8, so key[1099] is set to 0xB7 (-73) whether or not the
    // comparison matches.
    for (int i=0xB7;i<0xB8;i++) {
      key[1099] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-50335196) break;
    }
    for (int i=0xF4;i<0xFD;i++) {
      key[1100] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1741690177) break;
    }
    for (int i=0x5F;i<0x64;i++) {
      key[1101] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1276483904) break;
    }
    // Three candidates, 0xF1 to 0xF3.
    for (int i=0xF1;i<0xF4;i++) {
      key[1102] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1406213319) break;
    }
    for (int i=0xE5;i<0xF6;i++) {
      key[1103] = (byte)i;
      int sha = sha1_32(key);
      if (sha==444107372) break;
    }
    for (int i=0x5A;i<0x62;i++) {
      key[1104] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1578161664) break;
    }
    for (int i=0x6A;i<0x79;i++) {
      key[1105] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1306617809) break;
    }
    // Three candidates, 0xA3 to 0xA5.
    for (int i=0xA3;i<0xA6;i++) {
      key[1106] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1707423216) break;
    }
    for (int i=0x80;i<0x9A;i++) {
      key[1107] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1139216254) break;
    }
    for (int i=0x18;i<0x31;i++) {
      key[1108] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-858502620) break;
    }
    for (int i=0xD6;i<0xED;i++) {
      key[1109] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1538809840) break;
    }
    for (int i=0x80;i<0x89;i++) {
      key[1110] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1560898020) break;
    }
    for (int i=0xB2;i<0xC8;i++) {
      key[1111] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1359841067) break;
    }
    for (int i=0xE5;i<0xF0;i++) {
      key[1112] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-849133727) break;
    }
    for (int i=0x96;i<0xAA;i++) {
      key[1113] = (byte)i;
      int sha = sha1_32(key);
      if (sha==1960214931) break;
    }
    // Last position of the 1115-byte buffer: nineteen candidates, 0x0F to 0x21. This is the only
    // hash with no zero tail, since it covers every solved byte.
    for (int i=0x0F;i<0x22;i++) {
      key[1114] = (byte)i;
      int sha = sha1_32(key);
      if (sha==-1269251694) break;
    }

    // Returns the array allocated at the top of the method with all 1115 positions set. Any change
    // to an earlier range or target alters every later hash, so the following searches would no
    // longer reach their constants.
    return key;
  }

}
