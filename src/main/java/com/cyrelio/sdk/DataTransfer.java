/*
 * Byte ring buffer. AddData appends at the tail, growing the array when needed, and ReadMultiData
 * removes from the head. All public methods are synchronized, so writer and reader threads can
 * share one instance.
 */
package com.cyrelio.sdk;

/**
 * 接收数据的先进先出缓冲区（环形），用于拼接被拆分的数据帧。写入超出容量时自动扩容。
 */
public class DataTransfer {

    private byte[] buffer;
    private int head;   // 下一个可读字节的位置
    private int length; // 缓冲的字节数

    public DataTransfer(int capacity) {
        // At least 1 byte, so the modulo by buffer.length never divides by zero.
        buffer = new byte[Math.max(capacity, 1)];
    }

    /**
     * 追加 data 的前 len 个字节
     */
    public synchronized void AddData(byte[] data, int len) {
        if (len <= 0) {
            return;
        }
        if (length + len > buffer.length) {
            // Grows to double size or to the exact need, whichever is larger. A capacity of 8
            // holding 6 bytes, with 5 more added, becomes 16. copyOut straightens the data so head
            // can restart at 0.
            byte[] grown = new byte[Math.max(buffer.length * 2, length + len)];
            copyOut(grown, length);
            buffer = grown;
            head = 0;
        }
        // A write can wrap. With capacity 8, head 6 and length 1, tail is 7; adding 3 bytes puts 1
        // at index 7 and 2 at 0–1.
        int tail = (head + length) % buffer.length;
        int first = Math.min(len, buffer.length - tail);
        System.arraycopy(data, 0, buffer, tail, first);
        System.arraycopy(data, first, buffer, 0, len - first);
        length += len;
    }

    public synchronized int GetDataLen() {
        return length;
    }

    /**
     * 从头部取出 count 个字节放入 out（不足时取出全部）
     *
     * @return 取出的字节数
     */
    public synchronized int ReadMultiData(byte[] out, int count) {
        // Limited by the request, the bytes held and the room in out; 0 when empty.
        int n = Math.min(Math.min(count, length), out.length);
        copyOut(out, n);
        head = (head + n) % buffer.length;
        length -= n;
        return n;
    }

    public synchronized void ClearData() {
        // Only the indices reset; old bytes stay in the array and are overwritten later.
        head = 0;
        length = 0;
    }

    /**
     * Precondition: n is at most length. Copies from head, wrapping to index 0.
     */
    private void copyOut(byte[] out, int n) {
        int first = Math.min(n, buffer.length - head);
        System.arraycopy(buffer, head, out, 0, first);
        System.arraycopy(buffer, 0, out, first, n - first);
    }
}
