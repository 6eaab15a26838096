/*
 * Splits a container file into its embedded content file and its list of paint commands. doParser
 * runs four steps in a fixed order over one RandomAccessFile. The 136-byte trailer gives the
 * extension and the section sizes, and the 32-byte image header after the content gives width and
 * height. The content bytes are then copied to a sibling file, or a blank JPEG is made, and the
 * mark section is decoded into McuPaintData records. Each step relies on fields set by the step
 * before and first polls the optional CancelControl, and callers read the results through the
 * getters afterwards.
 */
package com.valteza.pdf.vtdoc;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.Log;

import com.google.gson.Gson;
import com.valteza.beans.McuPaintData;
import com.valteza.exceptions.VtcpVtocParseExcption;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;

public class VtDocContentParser {
	private static final String TAG = "VtDocContentParser";

	/**
	 * Set by cancelParse or by a true CancelControl poll; the copy and mark loops check it, so a
	 * cancel takes effect at the next chunk or item.
	 */
	private boolean cancel;

	private static final int unsigned_int_size = 4;

	private static final int tagImageFileHead_Size = 32;

	private static final int VTDocFileEnd_Size = 136;

	private static final int tagImageItemHead_Size = 56;

	private int _tagImageFileHead_uiTag = 0;

	private int _tagImageFileHead_uiVersion = 0;

	private int _tagImageFileHead_uiWidth = 0;

	private int _tagImageFileHead_uiHeight = 0;


	private CancelControl cancelControl;
	private String vtdocName;
	private String szFileExt;
	private String contentFileName;
	/**
	 * 0 	dwFileSize	原始文件内容大小
	 */
	private int dwFileSize;
	/**
	 * 4 	dwMarkSize	mark(htwb) 指令大小
	 */
	private int dwMarkSize;

	/**
	 * 8 	dwExtendSize	
	 */
	private int dwExtendSize;

	/**
	 * 12	dwExtend_OutLineSize？	
	 */
	private int dwExtend_OutLineSize;
	/**
	 * Holds one entry per decoded mark item, in file order; an item whose JSON fails to parse is
	 * still added, as null.
	 */
	private ArrayList<McuPaintData> extFlags = new ArrayList<>();

	public void setCancelControl(CancelControl cancelControl) {
		this.cancelControl = cancelControl;
	}

	public void cancelParse() {
		this.cancel = true;
	}

	public String getVtdocName() {
		return vtdocName;
	}
	public String getSzFileExt() {
		return szFileExt;
	}

	public String getContentFileName() {
		return contentFileName;
	}

	public ArrayList<McuPaintData> getExtFlags() {
		return extFlags;
	}

	/**
	 * Only stores the path; nothing is read until doParser runs.
	 */
	public VtDocContentParser(String vtdocName) {
		this.vtdocName = vtdocName;
	}


	/**
	 * VT帮课件文件格式：
	 * <p>
	 * <b>1.PDF</b>
	 * <ul>
	 * <li>[PDF原始文件内容]</li>
	 * <li>[笔迹内容]</li>
	 * <li>[HEAD文件头]</li>
	 * </ul>
	 * </p>
	 * <p>
	 * <b>2.IMG</b>
	 * <ul>
	 * <li>[图片文件内容]</li>
	 * <li>[笔迹内容]</li>
	 * <li>[HEAD文件头]</li>
	 * </ul>
	 * </p>
	 * <p>
	 * <b>3.NUL</b>
	 * <ul>
	 * <li>空内容原DOC</li>
	 * <li>[笔迹内容]</li>
	 * <li>[HEAD文件头]</li>
	 * </ul>
	 * </p>
	 * 
	 * @throws VtcpVtocParseExcption
	 */
	public void doParser() throws VtcpVtocParseExcption {

		RandomAccessFile rdoFile = null;
		try {
			rdoFile = new RandomAccessFile(this.vtdocName, "r");
			long fileLength = rdoFile.length();
			if (fileLength <= 0) {
				throw new VtcpVtocParseExcption("\u6587\u6863\u683c\u5f0f\u5f02\u5e38");
			}
			// The trailer must be read first, because every later seek uses the sizes it sets.
			readnVtDocEndTagInfo(rdoFile, fileLength);
			readnVtDoImageHeadTagInfo(rdoFile, fileLength);
			renameContentFileToSdcard(rdoFile);
			searchAllFlags(rdoFile);
			if (contentFileName != null) {
				File contentFile = new File(contentFileName);
				// Content of 100 bytes or less, or a trailer that declared no content, counts as
				// unusable: the file is deleted and getContentFileName then returns null.
				if (contentFile.length() <= 100l || dwFileSize <= 0) {
					contentFileName = null;
					contentFile.delete();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (contentFileName != null) {
				File contentFile = new File(contentFileName);
				if (contentFile.length() <= 100l || dwFileSize <= 0) {
					contentFileName = null;
					contentFile.delete();
				}
			}
			// Any failure, including an extension that is not accepted, is rethrown as
			// VtcpVtocParseExcption carrying only the message.
			throw new VtcpVtocParseExcption(e.getMessage());
		} finally {
			if (rdoFile != null) {
				try {
					rdoFile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private void searchAllFlags(RandomAccessFile rdoFile) throws IOException {
		if (cancelControl != null && cancelControl.cancel()) {
			this.cancel = true;
			return;
		}
//	文件局部定义，HEAD头在最后。
//	  1：文件内容
//	  2：扩展信息，含有附条
		if (dwMarkSize > 0) {
			int readSize = 0;
			
			// The sections run content, 32-byte image header, extend section, then marks, so with
			// dwFileSize 1000 and dwExtendSize 0 the marks start at byte 1032.
			int startPosition = dwFileSize + tagImageFileHead_Size + dwExtendSize;
			rdoFile.seek(startPosition);
			do {
				if (cancel) {
					return;
				}
				byte[] tagImageItemHead_array = new byte[tagImageItemHead_Size];
				rdoFile.read(tagImageItemHead_array, 0, tagImageItemHead_Size);
				readSize += tagImageItemHead_Size;
				ByteBuffer wrap = ByteBuffer.wrap(tagImageItemHead_array);
				wrap.order(ByteOrder.LITTLE_ENDIAN);
				IntBuffer buffer = wrap.asIntBuffer();
				// Int index 12 is byte offset 48 of the 56-byte item head, where the item length
				// is stored.
				buffer.position(12);
				int dwItemSize = buffer.get();
				long remaining = rdoFile.length() - rdoFile.getFilePointer();
				// A length of zero or less, or one larger than what is left of the file, ends the
				// scan instead of reading past the end.
				if (dwItemSize <= 0 || dwItemSize > remaining) {
					break;
				}
				// Bytes 8 to 39 of the head hold the 32-byte id that is given to the record.
				String guid = new String(tagImageItemHead_array, 8, 32, Charset.defaultCharset());
				byte[] cmd_array = new byte[dwItemSize];
				rdoFile.read(cmd_array, 0, dwItemSize);
				readSize += dwItemSize;
				// 指令以结尾的终止字节结束，不计入字符串
				String cmd = new String(cmd_array, 0, dwItemSize - 1, Charset.defaultCharset());
				McuPaintData data = strToObject(cmd, McuPaintData.class);
				if (data != null) {
					data.id = guid;
				}
				extFlags.add(data);
				Log.e(TAG, "parser vtdoc cmd:"+cmd+",id:"+guid);

			} while (readSize < dwMarkSize);
		}
	}
	/**
	 * Returns null instead of throwing when the JSON cannot be parsed into clazz.
	 */
	public static <T> T strToObject(String data, Class<T> clazz) {  
        try {  
            T t = gson.fromJson(data, clazz);  
            return t;  
        } catch (Exception e) {  
            e.printStackTrace();  
        }  
         return null;  
    } 
	/**
	 * Shared by all parser instances through the static strToObject.
	 */
	static Gson gson = new Gson();

	private void readnVtDoImageHeadTagInfo(RandomAccessFile rdoFile, long fileLength) throws IOException {
		if (cancelControl != null && cancelControl.cancel()) {
			this.cancel = true;
			return;
		}
		// The image header sits right after the content, so its offset equals dwFileSize, which is
		// 0 when there is no embedded content.
		rdoFile.seek(dwFileSize);// tagImageFileHead
		byte[] tagImageFileHead_array = new byte[tagImageFileHead_Size];
		rdoFile.read(tagImageFileHead_array, 0, tagImageFileHead_Size);
		ByteBuffer wrap = ByteBuffer.wrap(tagImageFileHead_array);
		wrap.order(ByteOrder.LITTLE_ENDIAN);
		IntBuffer buffer = wrap.asIntBuffer();
		
		// The four ints are read in order from bytes 0 to 15; only width and height are used
		// later, to size the blank image.
		this._tagImageFileHead_uiTag = buffer.get();
		Log.e(TAG, "parser vtdoc _tagImageFileHead_uiTag:"+_tagImageFileHead_uiTag);
		this._tagImageFileHead_uiVersion  = buffer.get();
		Log.e(TAG, "parser vtdoc _tagImageFileHead_uiVersion:"+_tagImageFileHead_uiVersion);
		this._tagImageFileHead_uiWidth = buffer.get();
		Log.e(TAG, "parser vtdoc _tagImageFileHead_uiWidth:"+_tagImageFileHead_uiWidth);
		this._tagImageFileHead_uiHeight = buffer.get();
		Log.e(TAG, "parser vtdoc _tagImageFileHead_uiHeight:"+_tagImageFileHead_uiHeight);
	}
	private void renameContentFileToSdcard(RandomAccessFile rdoFile) throws IOException {
		if (cancelControl != null && cancelControl.cancel()) {
			this.cancel = true;
			return;
		}
//	文件局部定义，HEAD头在最后。
//	  1：文件内容
//	  2：扩展信息，含有附条
		if (dwFileSize > 0) {// 取导出文件内容成流文件
			// The target path is the container path, lower-cased, with everything from its last
			// dot replaced by szFileExt.
			String newFileName = vtdocName.toLowerCase().substring(0, vtdocName.lastIndexOf("."))+szFileExt;
			File file_pdf_new = new File(newFileName);
			// A file that already exists at the target is reused as it is, so parsing the same
			// container again skips the copy.
			if (file_pdf_new.exists()) {// 已经有了就不再生成
				contentFileName = newFileName;
				return;
			}
			if(!file_pdf_new.getParentFile().exists()) {
				file_pdf_new.getParentFile().mkdirs();
			}
			file_pdf_new.createNewFile();
			FileOutputStream fileOutputStream = new FileOutputStream(file_pdf_new);
			boolean copied = false;
			try {
				// Copies the first dwFileSize bytes in 1 MiB chunks, so 2.5 MiB takes two full
				// reads and then a 0.5 MiB read that sets toEnd.
				byte[] read_array = new byte[1024 * 1024];
				long readPostion = 0;
				rdoFile.seek(readPostion);
				int readed = 0;
				boolean toEnd = false;
				do {
					if (cancel) {
						break;
					}
					int rdb = 0;
					if (dwFileSize - readed >= read_array.length) {
						rdb = rdoFile.read(read_array, 0, read_array.length);
					} else {
						rdb = rdoFile.read(read_array, 0, dwFileSize - readed);
						toEnd = true;
					}
					readed += rdb;
					fileOutputStream.write(read_array, 0, rdb);
					if (toEnd) {
						Log.e(TAG, "parser vtdoc read file end:"+readed);
						break;
					}
				} while (true);
				fileOutputStream.flush();
				fileOutputStream.close();
				copied = true;
			} finally {
				// If the copy threw, the stream is closed and the partial file removed before the
				// exception goes on.
				if (!copied) {
					try {
						fileOutputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
					file_pdf_new.delete();
				}
			}
			contentFileName = newFileName;
			// A cancel during the copy leaves the partial file deleted.
			if (cancel) {
				file_pdf_new.delete();
			}
			Log.e(TAG, "parser vtdoc new file name:"+contentFileName);
		} else if (_tagImageFileHead_uiWidth > 0 && _tagImageFileHead_uiHeight > 0) {
			String newFileName = vtdocName.toLowerCase().substring(0, vtdocName.lastIndexOf("."))+".jpg";
			File file_pdf_new = new File(newFileName);
			if (file_pdf_new.exists()) {// 已经有了就不再生成
				contentFileName = newFileName;
				return;
			}
			if(!file_pdf_new.getParentFile().exists()) {
				file_pdf_new.getParentFile().mkdirs();
			}
			file_pdf_new.createNewFile();
			Bitmap bmp_m = Bitmap.createBitmap(_tagImageFileHead_uiWidth, _tagImageFileHead_uiHeight, Bitmap.Config.RGB_565);
			Canvas canvas_hn = new Canvas(bmp_m);
			canvas_hn.drawColor(Color.WHITE);
			FileOutputStream fileOutputStream = new FileOutputStream(newFileName);
			bmp_m.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
			fileOutputStream.flush();
			fileOutputStream.close();
			bmp_m.recycle();
			contentFileName = newFileName;
			if (cancel) {
				file_pdf_new.delete();
			}
			Log.e(TAG, "parser vtdoc create file name:"+contentFileName);
		}
	}

	private void readnVtDocEndTagInfo(RandomAccessFile rdoFile, long fileLength) throws IOException {
		if (cancelControl != null && cancelControl.cancel()) {
			this.cancel = true;
			return;
		}
		// The trailer is the last 136 bytes of the file; for a shorter file the seek offset is
		// negative and seek throws.
		rdoFile.seek(fileLength - VTDocFileEnd_Size);
		byte[] tagVTDocFileEnd_array = new byte[VTDocFileEnd_Size];
		rdoFile.read(tagVTDocFileEnd_array, 0, VTDocFileEnd_Size);
		ByteBuffer wrap = ByteBuffer.wrap(tagVTDocFileEnd_array);
		wrap.order(ByteOrder.LITTLE_ENDIAN);
		IntBuffer buffer = wrap.asIntBuffer();
		
		// 前16字节为扩展名，其后为各尺寸字段
		buffer.position(4);
		

		// Decoded with the platform charset; trim strips trailing NUL padding as well as spaces.
		this.szFileExt = new String(tagVTDocFileEnd_array, 0, 16);
		this.szFileExt = szFileExt.trim();
		Log.e(TAG, "parser vtdoc old file ext:"+szFileExt);
		this.dwFileSize = buffer.get();
		Log.e(TAG, "parser vtdoc old file size:"+dwFileSize);
		
		this.dwMarkSize = buffer.get();
		Log.e(TAG, "parser vtdoc old file mark size:"+dwMarkSize);
		this.dwExtendSize = buffer.get();
		Log.e(TAG, "parser vtdoc old file extend size:"+dwExtendSize);
		this.dwExtend_OutLineSize = buffer.get();
		Log.e(TAG, "parser vtdoc old file extend  outLine  size:"+dwExtend_OutLineSize);
		
		// Only extensions ending in pdf, png, bmp or jpg are accepted; any other ends the parse
		// through this IOException.
		if (this.szFileExt == null ||
			!this.szFileExt.endsWith("pdf")
				&& !this.szFileExt.endsWith("png")
				&& !this.szFileExt.endsWith("bmp")
				&& !this.szFileExt.endsWith("jpg")) {
			throw new IOException("\u6587\u6863\u5185\u5bb9\u683c\u5f0f\u5f02\u5e38");
		}
	}
	
	/**
	 * Polled once at the start of each parse step; returning true ends the parse early without an
	 * exception.
	 */
	public interface CancelControl {
		boolean cancel();
	}
}
