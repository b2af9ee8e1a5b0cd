#!/usr/bin/env python3
"""Stand-in for the battery grading service (not the real one): a small HTTP server that grades a
battery from the samples of a battery grade request (BatteryGradeRequest as JSON, POST to any path).

It integrates the sampled current over the run to get the charge used, divides it by the drop in
charge level to estimate the full capacity, compares that with the design capacity sent in
start_info, and answers with grade, accuracy, algorithm, comment, performance level, an SVG graph
of the charge level and no issues. A request it cannot grade (no samples, no level drop, no current,
no design capacity) gets HTTP 422.

Usage: python3 stubs/battery_grade_server.py [port]   (listens on 127.0.0.1, port 8766 by default)
"""
import json
import sys
from http.server import BaseHTTPRequestHandler, HTTPServer


def grade(request):
    """The grade answer for one request, or None when the samples do not allow a grade."""
    data = request.get("test_data") or {}
    samples = data.get("battery_values") or []
    capacity = (data.get("start_info") or {}).get("capacity") or 0
    if len(samples) < 2 or capacity <= 0:
        return None
    used_mah = 0.0
    for prev, cur in zip(samples, samples[1:]):
        dt = cur.get("elapsed_time", 0) - prev.get("elapsed_time", 0)
        current = (abs(prev.get("current", 0)) + abs(cur.get("current", 0))) / 2.0
        used_mah += current * max(dt, 0) / 3600.0
    drop = samples[0].get("charge_level", 0) - samples[-1].get("charge_level", 0)
    if drop <= 0 or used_mah <= 0:
        return None
    estimated = used_mah * 100.0 / drop
    performance = min(100.0, estimated * 100.0 / capacity)
    grade_value = 5 if performance >= 90 else 4 if performance >= 80 else 3 if performance >= 70 \
        else 2 if performance >= 60 else 1
    return {
        "grade": grade_value,
        "grade_accuracy": min(100, drop * 20),
        "grade_algorithm": 1,
        "comment": "Estimated capacity %d mAh of %d mAh" % (round(estimated), capacity),
        "performance_level": round(performance, 1),
        "graph": {"format": "image/svg+xml", "value": graph(samples)},
        "issues": [],
    }


def graph(samples):
    """An SVG line of the charge level (0..100 %) over the elapsed time."""
    end = max(samples[-1].get("elapsed_time", 0), 1)
    points = " ".join("%.1f,%.1f" % (s.get("elapsed_time", 0) * 400.0 / end, 100 - s.get("charge_level", 0))
                      for s in samples)
    return ('<svg xmlns="http://www.w3.org/2000/svg" width="400" height="100">'
            '<polyline fill="none" stroke="black" points="%s"/></svg>' % points)


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        body = self.rfile.read(int(self.headers.get("Content-Length", 0)))
        try:
            answer = grade(json.loads(body or b"{}"))
        except (ValueError, AttributeError, TypeError):
            answer = None
        status, payload = (200, answer) if answer else (422, {"error": "samples do not allow a grade"})
        out = json.dumps(payload).encode()
        self.send_response(status)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(out)))
        self.end_headers()
        self.wfile.write(out)


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8766
    HTTPServer(("127.0.0.1", port), Handler).serve_forever()
