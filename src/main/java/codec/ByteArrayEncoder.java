/*
 * Abstract byte-to-text encoder. encode wraps the input array in a stream, and encodeStream reads
 * it in 57-byte blocks and passes each group of up to 3 bytes to the subclass's encodeAtom. The
 * collected output is then read back as ISO-8859-1. Subclasses define only how one group becomes
 * output.
 */
package codec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;

public abstract class ByteArrayEncoder {

	// 读取字节到缓冲区，直至填满或流结束，返回读取的字节数
	private static int readBlock(InputStream instream, byte buf[]) throws IOException {
		int i;
		for (i = 0; i < buf.length; i++) {
			int k = instream.read();
			if (k == -1) {
				break;
			}
			buf[i] = (byte) k;
		}
		return i;
	}

	// 将缓冲区中的数编码，并发送到输出流
	protected PrintStream printStream;

	private void encodeStream(InputStream inputStream, OutputStream outputStream) throws IOException {
		int j;
		byte inputBuffer[] = new byte[57];

		printStream = new PrintStream(outputStream);

		for (;;) {
			int i = readBlock(inputStream, inputBuffer);
			if (i == 0) {
				break;
			}
			// 每 3 个字节为一个编码单元，末尾不足 3 个字节时按实际长度编码
			for (j = 0; j < i; j += 3) {
				if (j + 3 <= i) {
					encodeAtom(outputStream, inputBuffer, j, 3);
				} else {
					encodeAtom(outputStream, inputBuffer, j, i - j);
				}
			}
			// A short block means the input is exhausted. For 58 bytes, the first pass encodes 19
			// full atoms; the second reads 1 byte, encodes one atom of length 1, and stops here.
			if (i < 57) {
				break;
			}
		}
	}

	
	/**
	 * 构造方法
	 */
	public ByteArrayEncoder() {
	}

	protected abstract void encodeAtom(OutputStream outstream, byte buffer[], int offset, int length) throws IOException;
	
	
	/**
	 * 将字节流编码为字符串
	 * 
	 * @param bytes 字节流
	 * @return 编码后的字符串
	 */
	public final String encode(byte[] bytes) {
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		ByteArrayInputStream inputStream = new ByteArrayInputStream(bytes);
		try {
			encodeStream(inputStream, outputStream);
			return outputStream.toString("8859_1");
		}
		catch (Exception e) {
			throw new Error("CharacterEncoder.encode internal error");
		}
	}
}
