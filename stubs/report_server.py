#!/usr/bin/env python3
"""Stand-in for the report service of the report screen (ui.shareLog.ShareLogActivity).

Listens on 127.0.0.1 (port 8765 by default, the app's default report address
http://127.0.0.1:8765/report; a run may point the setting enterprise.reportUrl elsewhere).
Each POST /report (multipart/form-data: parts "type", "report" and optionally "log") is stored
under DIR/<n>/ as one file per part, and answered 200; a request without a "report" part is
refused with 400.

    python3 stubs/report_server.py [--port 8765] [--dir reports]
"""
import argparse
import email.parser
import email.policy
import http.server
import os


class ReportHandler(http.server.BaseHTTPRequestHandler):
    def do_POST(self):
        if self.path != '/report':
            self.send_error(404)
            return
        body = self.rfile.read(int(self.headers.get('Content-Length', 0)))
        head = b'Content-Type: ' + self.headers.get('Content-Type', '').encode() + b'\r\n\r\n'
        message = email.parser.BytesParser(policy=email.policy.HTTP).parsebytes(head + body)
        parts = {}
        for part in message.iter_parts() if message.is_multipart() else []:
            name = part.get_param('name', header='content-disposition')
            parts[name] = (part.get_filename(), part.get_payload(decode=True) or b'')
        if 'report' not in parts:
            self.send_error(400, 'no report part')
            return
        folder = os.path.join(self.server.report_dir, str(len(os.listdir(self.server.report_dir)) + 1))
        os.makedirs(folder)
        for name, (filename, data) in parts.items():
            with open(os.path.join(folder, filename or name + '.txt'), 'wb') as f:
                f.write(data)
        print('stored report', folder, sorted(parts))
        self.send_response(200)
        self.send_header('Content-Length', '0')
        self.end_headers()


def main():
    parser = argparse.ArgumentParser(description=__doc__.splitlines()[0])
    parser.add_argument('--port', type=int, default=8765)
    parser.add_argument('--dir', default='reports')
    args = parser.parse_args()
    os.makedirs(args.dir, exist_ok=True)
    server = http.server.HTTPServer(('127.0.0.1', args.port), ReportHandler)
    server.report_dir = args.dir
    print('report stand-in on http://127.0.0.1:%d/report, storing in %s' % (args.port, args.dir))
    server.serve_forever()


if __name__ == '__main__':
    main()
