package bravatro.restoreimage;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Fileクラスからbyte配列を読み出す
 *
 */
public class ByteFileReader {
	/**
	 * バイナリファイルを読み込む
	 */
	public static byte[] readFile(File srcFile) {
		//1MByteより大きいファイルは読み込まない
		// Files over 1 MiB (1048576 bytes) are refused with null, checked on the long length
		// before the int cast.
		long length = srcFile.length();
		if (length > 1024 * 1024) return null;
		
		byte[] contents = new byte[(int)length];

		// ファイルを開く
		try {
			RandomAccessFile raf = new RandomAccessFile(srcFile, "r"); // "r"は読み込みのみ指定
			try {
				// バッファが埋まるまで全て読み込む
				raf.readFully(contents);
			} finally {
				raf.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			// A failed read gives null, like a refused file, never the zero-filled buffer.
			return null;
		}
		return trimHeader(contents);
	}
	
	
	/**
	 * バッファの先頭6byteと末尾1byteを削除
	 */
	public static byte[] trimHeader(byte[] srcContents) {
		//データ長が順当な場合のみファイル操作を行う
		if (srcContents.length > 7) {
			// Drops 6 leading and 1 trailing byte: a 10-byte input yields 3 bytes, copied from
			// indexes 6 to 8.
			byte[] newContents = new byte[srcContents.length - 7];

			//先頭6byteを除く
			for (int i = 0; i < newContents.length; i++)
				newContents[i] = srcContents[i + 6];

			return newContents;
		}
		// Inputs of 7 bytes or fewer give null, not an empty array.
		return null;
	}
}
