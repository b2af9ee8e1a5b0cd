#!/usr/bin/env python3
"""Stand-in for the PC program that drives the phone (the connector's host side).

Connects to the connector's socket (USB socket 127.0.0.1:38578 by default) and sends requests in
order on that one connection, each framed as CommandHost reads it -- big-endian int msgId, int
transactionId (left out for the legacy request 1), int payload length, payload; requests are
separated by "--" and numbered from --txn on. After each request it prints the reply frame and any
unsolicited event frames (transaction id -1) that arrive until the reply or the timeout; a reply of
length -1 is followed by a chunk stream (int length, byte type, data), printed chunk by chunk. With
--listen S it keeps printing event frames for S seconds after the last reply.

Payload from the command line, in order, any mix of:
  i:N      big-endian int            s:TEXT   int length + UTF-8 text (the connector's string)
  b:N      one byte                  x:HEX    raw bytes
  t:TAG:i:N / t:TAG:b:N / t:TAG:s:TEXT  one TLV record (short tag, int length, value)
  l:N      the frame's length field is N, not the payload's (21: -1, a chunk stream follows)

Examples:
  python3 stubs/pc_client.py 27 s:pc-host i:0        # version, switches to transaction ids
  python3 stubs/pc_client.py 2                       # device info
  python3 stubs/pc_client.py 15 s:My-PC s:client-1 b:1   # ask for approval
  python3 stubs/pc_client.py 24                      # connector settings (TLV)
  python3 stubs/pc_client.py 25 t:1:b:1              # allow Wi-Fi connections
  python3 stubs/pc_client.py 27 s:pc-host i:0 -- 0x307 s:'{"get_erasing_status":true}' -- 0x305 s: --listen 5
"""
import argparse
import socket
import struct
import sys
import time


def build_payload(items):
    """The payload bytes and the frame's length field (the payload's length unless l:N is given)."""
    out, length = b"", None
    for item in items:
        kind, _, value = item.partition(":")
        if kind == "l":
            length = int(value, 0)
        elif kind == "i":
            out += struct.pack(">i", int(value, 0))
        elif kind == "b":
            out += struct.pack(">B", int(value, 0) & 0xFF)
        elif kind == "s":
            data = value.encode("utf-8")
            out += struct.pack(">i", len(data)) + data
        elif kind == "x":
            out += bytes.fromhex(value)
        elif kind == "t":
            tag, _, rest = value.partition(":")
            vkind, _, vval = rest.partition(":")
            if vkind == "i":
                data = struct.pack(">i", int(vval, 0))
            elif vkind == "b":
                data = struct.pack(">B", int(vval, 0) & 0xFF)
            elif vkind == "s":
                data = vval.encode("utf-8")
            else:
                raise SystemExit("unknown TLV value kind: " + item)
            out += struct.pack(">hi", int(tag, 0), len(data)) + data
        else:
            raise SystemExit("unknown payload item: " + item)
    return out, len(out) if length is None else length


def read_exact(sock, n):
    data = b""
    while len(data) < n:
        chunk = sock.recv(n - len(data))
        if not chunk:
            raise EOFError("connection closed by the phone")
        data += chunk
    return data


def describe(body):
    """Prints the body as hex, as text when it is printable, and as TLV records when it parses."""
    print("  hex:  " + body.hex())
    if len(body) > 4 and struct.unpack(">i", body[:4])[0] == len(body) - 4:
        body = body[4:]  # one connector string (int length + text), e.g. an event's JSON
    try:
        text = body.decode("utf-8")
        if text and all(c.isprintable() or c in "\r\n\t" for c in text):
            print("  text: " + text.replace("\r\n", "\n        "))
    except UnicodeDecodeError:
        pass
    records, pos = [], 0
    while pos + 6 <= len(body):
        tag, length = struct.unpack(">hi", body[pos:pos + 6])
        if length < 0 or pos + 6 + length > len(body) or tag <= 0:
            records = None
            break
        records.append((tag, body[pos + 6:pos + 6 + length]))
        pos += 6 + length
    if records and pos == len(body):
        for tag, value in records:
            shown = value.decode("utf-8", "replace") if len(value) not in (1, 4, 8) else value.hex()
            print("  tlv %d: %s" % (tag, shown))


def read_frame(sock, legacy):
    """One frame from the phone: (msg id, transaction id, body); a -1 length reads the chunk stream after it."""
    msg_id = struct.unpack(">i", read_exact(sock, 4))[0]
    txn = None if legacy and msg_id == 1 else struct.unpack(">i", read_exact(sock, 4))[0]
    length = struct.unpack(">i", read_exact(sock, 4))[0]
    if length != -1:
        return msg_id, txn, read_exact(sock, length) if length > 0 else b""
    chunks = []
    while True:
        size = struct.unpack(">i", read_exact(sock, 4))[0]
        chunk = read_exact(sock, size)
        chunks.append(chunk)
        if chunk[0] != 1:
            return msg_id, txn, chunks


def print_frame(msg_id, txn, body, with_result):
    """Prints an event (transaction -1) or a reply; returns whether it was a reply."""
    if txn == -1:
        print("event 0x%08x, %d bytes" % (msg_id & 0xFFFFFFFF, len(body)))
        describe(body)
        return False
    if isinstance(body, list):
        print("reply to %d, transaction %s, chunk stream" % (msg_id, txn))
        for chunk in body:
            kind = {1: "data", 2: "end", 3: "error", 4: "abort"}.get(chunk[0], "type %d" % chunk[0])
            print("  chunk %s, %d bytes" % (kind, len(chunk) - 1))
            if len(chunk) > 1:
                describe(chunk[1:])
        return True
    print("reply to %d, transaction %s, %d bytes" % (msg_id, txn, len(body)))
    if with_result and len(body) >= 4:
        print("  result: 0x%08x" % (struct.unpack(">i", body[:4])[0] & 0xFFFFFFFF))
        body = body[4:]
    elif len(body) == 4:
        print("  int: %d" % struct.unpack(">i", body)[0])
    describe(body)
    return True


def main():
    parser = argparse.ArgumentParser(description=__doc__, formatter_class=argparse.RawDescriptionHelpFormatter)
    parser.add_argument("items", nargs="+", metavar="ID [ITEM ...] [-- ID [ITEM ...]]",
                        help="request id (e.g. 27) and payload items (see above); requests separated by --")
    parser.add_argument("--host", default="127.0.0.1")
    parser.add_argument("--port", type=int, default=38578)
    parser.add_argument("--txn", type=int, default=1, help="transaction id of the first request (not sent for request 1)")
    parser.add_argument("--timeout", type=float, default=10.0)
    parser.add_argument("--listen", type=float, default=0, help="seconds to keep printing events after the last reply")
    parser.add_argument("--with-result", action="store_true",
                        help="the reply body starts with an int result code (handler requests 44+)")
    # "--" separates requests: kept as a token of its own so that argparse does not take it
    args = parser.parse_intermixed_args(["+" if a == "--" else a for a in sys.argv[1:]])
    requests = [[]]
    for item in args.items:
        if item == "+":
            requests.append([])
        else:
            requests[-1].append(item)

    with socket.create_connection((args.host, args.port), timeout=args.timeout) as sock:
        for number, request in enumerate(r for r in requests if r):
            msg_id = int(request[0], 0)
            payload, length = build_payload(request[1:])
            legacy = msg_id == 1
            frame = struct.pack(">i", msg_id)
            if not legacy:
                frame += struct.pack(">i", args.txn + number)
            frame += struct.pack(">i", length) + payload
            sock.sendall(frame)
            print("sent request %d (%d payload bytes) to %s:%d" % (msg_id, len(payload), args.host, args.port))
            try:
                while not print_frame(*read_frame(sock, legacy), args.with_result):
                    pass
            except socket.timeout:
                print("no reply within %.0f s" % args.timeout)
                return 1
            except EOFError as e:
                print(str(e))
                return 1
        end = time.time() + args.listen
        while time.time() < end:
            sock.settimeout(max(0.01, end - time.time()))
            try:
                print_frame(*read_frame(sock, False), args.with_result)
            except socket.timeout:
                break
            except EOFError as e:
                print(str(e))
                return 1
    return 0


if __name__ == "__main__":
    sys.exit(main())
