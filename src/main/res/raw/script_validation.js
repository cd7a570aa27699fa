(function () {
  return typeof window.__mediaFilterSession === "string" && window.__mediaFilterSession.length > 0;
})();
