/*
 * Pools input and output buffers for a decoder used in a fixed cycle: c() lends one input buffer,
 * d() takes it back and queues it, and b() pulls queued buffers whose f is at or before
 * positionUs, set by a(), and hands each to decode(). An output buffer is returned only for a
 * buffer flagged 4 or when isDecodeOnly() is true. flush() puts every queued and lent input buffer
 * back in the pool.
 */
package app.decoder;

import A1.t_2;

import W1.h_2;
import W1.j_2;
import W1.k;

import g1.D_2;

import java.util.ArrayDeque;
import java.util.PriorityQueue;

public abstract class BaseDecoder implements h_2 {
    public final ArrayDeque<InputBuffer> availableInputBuffers = new ArrayDeque<>();
    public final ArrayDeque<k> availableOutputBuffers;
    public InputBuffer inputBuffer;
    /**
     * Numbers each queued buffer so that buffers with equal f leave queuedInputBuffers in the
     * order d() queued them.
     */
    public long nextSequence;
    public long positionUs;
    public final PriorityQueue<InputBuffer> queuedInputBuffers;

    public static final class InputBuffer extends j_2 implements Comparable {
        public long sequence;

        @Override
        public final int compareTo(Object o) {
            InputBuffer other = (InputBuffer) o;
            // End-of-stream buffers sort last, then by time, then by queue order
            if (g(4) != other.g(4)) {
                return g(4) ? 1 : -1;
            }
            long diff = this.f - other.f;
            if (diff == 0) {
                diff = this.sequence - other.sequence;
                if (diff == 0) {
                    return 0;
                }
            }
            return diff <= 0 ? -1 : 1;
        }
    }

    @Override
    public void release() {
    }

    public abstract boolean isDecodeOnly();

    public abstract void decode(InputBuffer inputBuffer);

    public abstract L5.h_2 createOutputBuffer();

    @Override
    public void flush() {
        this.nextSequence = 0L;
        this.positionUs = 0L;
        // Clears each queued buffer with h() and returns it to the pool; the lent buffer, if any,
        // follows.
        while (true) {
            boolean empty = this.queuedInputBuffers.isEmpty();
            ArrayDeque<InputBuffer> available = this.availableInputBuffers;
            if (empty) {
                break;
            }
            InputBuffer queued = this.queuedInputBuffers.remove();
            int ignored = D_2.a_5;
            queued.h();
            available.add(queued);
        }
        InputBuffer inputBuffer = this.inputBuffer;
        if (inputBuffer != null) {
            inputBuffer.h();
            this.availableInputBuffers.add(inputBuffer);
            this.inputBuffer = null;
        }
    }

    @Override
    public final void a(long positionUs) {
        this.positionUs = positionUs;
    }

    @Override
    public final Object c() {
        t_2.h(this.inputBuffer == null);
        ArrayDeque<InputBuffer> available = this.availableInputBuffers;
        // Yields null rather than waiting when the pool is empty.
        InputBuffer inputBuffer = available.isEmpty() ? null : available.pollFirst();
        this.inputBuffer = inputBuffer;
        return inputBuffer;
    }

    @Override
    public final void d(j_2 buffer) {
        t_2.e(buffer == this.inputBuffer);
        InputBuffer inputBuffer = (InputBuffer) buffer;
        // A buffer flagged Integer.MIN_VALUE goes straight back to the pool without a sequence
        // number or queueing.
        if (inputBuffer.g(Integer.MIN_VALUE)) {
            inputBuffer.h();
            this.availableInputBuffers.add(inputBuffer);
        } else {
            long sequence = this.nextSequence;
            this.nextSequence = 1 + sequence;
            inputBuffer.sequence = sequence;
            this.queuedInputBuffers.add(inputBuffer);
        }
        this.inputBuffer = null;
    }

    @Override
    public k b() {
        while (true) {
            ArrayDeque<k> outputBuffers = this.availableOutputBuffers;
            // Stops when no output buffer is free or nothing is queued; a head buffer whose f is
            // later than positionUs also stops the loop and stays queued until a() moves the
            // position on.
            if (outputBuffers.isEmpty() || this.queuedInputBuffers.isEmpty()) {
                break;
            }
            InputBuffer head = this.queuedInputBuffers.peek();
            int ignored = D_2.a_5;
            if (head.f > this.positionUs) {
                break;
            }
            InputBuffer removed = this.queuedInputBuffers.remove();
            boolean endOfStream = removed.g(4);
            ArrayDeque<InputBuffer> inputBuffers = this.availableInputBuffers;
            // A buffer flagged 4 is not decoded; it yields an output buffer flagged 4.
            if (endOfStream) {
                k output = outputBuffers.pollFirst();
                output.f(4);
                removed.h();
                inputBuffers.add(removed);
                return output;
            }
            decode(removed);
            // After decode(), a true isDecodeOnly() fills a free output buffer with
            // createOutputBuffer()'s result and sets its b and d to the input's f; otherwise
            // nothing is returned and the next queued buffer is tried.
            if (isDecodeOnly()) {
                L5.h_2 subtitle = createOutputBuffer();
                k output = outputBuffers.pollFirst();
                long timeUs = removed.f;
                output.b = timeUs;
                output.c = subtitle;
                output.d = timeUs;
                removed.h();
                inputBuffers.add(removed);
                return output;
            }
            removed.h();
            inputBuffers.add(removed);
        }
        return null;
    }

    public BaseDecoder() {
        // Ten input and two output buffers; each output buffer's Owner points back here so its h()
        // returns it to availableOutputBuffers.
        for (int i = 0; i < 10; i++) {
            this.availableInputBuffers.add(new InputBuffer());
        }
        this.availableOutputBuffers = new ArrayDeque<>();
        for (int i = 0; i < 2; i++) {
            Owner owner = new Owner(this);
            OutputBuffer outputBuffer = new OutputBuffer();
            outputBuffer.owner = owner;
            this.availableOutputBuffers.add(outputBuffer);
        }
        this.queuedInputBuffers = new PriorityQueue<>();
    }

    public static final class OutputBuffer extends k {
        public Owner owner;

        // Returns this buffer to the owning decoder's pool
        @Override
        public final void h() {
            BaseDecoder decoder = this.owner.decoder;
            i();
            decoder.availableOutputBuffers.add(this);
        }
    }
}
