package app.filetype;

import stream.StreamReader;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import cn.tortavan.phone.recovery.R;

import model.FileItem;

public class AmrFileType extends FileTypeBase {
    public int maxScanSize = 50000000;
    /**
     * Frame payload sizes indexed by the 4-bit mode field. Negative entries end the scan.
     */
    public int[] headerLengthsA = {12, 13, 15, 17, 19, 20, 26, 31, 5, 6, 5, 5, -1, -1, -1, 0};
    /**
     * Used instead of table A when the header terminator is found at byte 8 or 14.
     */
    public int[] headerLengthsB = {18, 23, 33, 37, 41, 47, 51, 59, 61, 6, -1, -1, -1, -1, 0, 0};

    public AmrFileType() {
        fileTypes.add(new FileTypeInfo(this, 3, true, false, 0,true, R.drawable.ic_def, "AMR", "AMR recordings.", "audio/3gpp"));
    }

    @Override
    public void analyze(StreamReader reader, FileItem f) {
        // The value stored is the byte length of the scanned run, not a count of frames.
        int count = countFrames(reader, f.getOffset(), new ArrayList<>());
        f.setFrameCount(count);
    }

    public int countFrames(StreamReader reader, long start, List<String> outErrorList) {
        long seekOffset, seekOffset2 = 0;
        try {
            byte gt;
            int offset = 0, lengthOffs1 = 0, lengthOffs2 = 0, frameLength;
            reader.seek(start);
            reader.read(buffer, 0, 16);
            // The header length comes from where the first 0x0A byte sits. If none matches, offset
            // stays 0 and table A is used.
            if (buffer[5] == 0x0A) {
                offset = 6;
            } else if (buffer[8] == 0x0A) {
                offset = 9;
                lengthOffs1 = 1;
            } else if (buffer[11] == 0x0A) {
                offset = 12;
                lengthOffs2 = 1;
            } else if (buffer[14] == 0x0A) {
                offset = 15;
                lengthOffs1 = 1;
                lengthOffs2 = 1;
            }
            reader.seek(start);
            reader.skip(offset);
            seekOffset = offset;
            // These header variants carry an extra 4-byte tag. If checkTag throws, the length so
            // far is returned.
            if (lengthOffs2 != 0) {
                try {
                    reader.read(buffer, 0, 4);
                    seekOffset += 4;
                    checkTag(buffer, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                    return (int) seekOffset;
                }
            }
            gt = -1;
            do {
                reader.read(buffer, 0, 1);
                // Any set bit in the mask ends the scan. This also rules out negative bytes, so
                // the shift below never sees a sign bit.
                if ((buffer[0] & 0x83) != 0) break;
                int rs = (buffer[0] >> 3) & 15;
                // Example: frame byte 0x3C gives mode 7, table A yields 31, and seekOffset grows
                // by 32.
                frameLength = lengthOffs1 != 0 ? headerLengthsB[rs] : headerLengthsA[rs];
                // The first mode below 8 locks the run. A later different mode below 8 ends it,
                // while modes 8 to 11 may be mixed in.
                if (gt == -1 && rs < 8)
                    gt = (byte) rs;
                if ((gt != -1 && rs != gt && rs < 8) || frameLength < 0) break;
                reader.skip(frameLength);
                seekOffset += (1 + frameLength);
            } while (seekOffset <= maxScanSize);
            seekOffset2 = seekOffset;
        } catch (Exception ex) {
            ex.printStackTrace();
            // Any read failure reports a length of 0.
            seekOffset2 = 0;
        }
        return (int) seekOffset2;
    }

    @Override
    public Bundle getInfo(StreamReader reader, FileItem f) {
        Bundle info = new Bundle();
        String txt = "File size: " + Long.toString(f.getSize()) + " bytes";
        try {
            // If clearing the preview source throws, only the file size line is returned.
            setPreviewSource(null);
            synchronized (reader) {
                String withNote;
                try {
                    withNote = txt + "\n(Cannot preview audio/video files)";
                } catch (Exception e) {
                    clearPreview();
                    withNote = txt;
                }
                txt = withNote;
            }
        } catch (Throwable e) {
            // 忽略，仅返回文件大小信息
        }
        info.putString("info", txt);
        return info;
    }

    @Override
    public FileTypeInfo matchHeader(byte[] header, StreamReader reader, long start) {
        // header needs at least 5 bytes. Only the first five are compared.
        boolean b = header[0] == 0x23 && header[1] == 0x21 && header[2] == 0x41 && header[3] == 0x4D && header[4] == 0x52;
        if (b) {
            // Index 0 is the single entry registered in the constructor.
            return fileTypes.get(0);
        }
        return null;
    }

}
