(function () {
  window.__mediaFilterSession = "[[SESSION_ID]]";
  var script = document.createElement("script");
  script.type = "text/javascript";
  script.src = "[[URL]]";
  (document.body || document.documentElement).appendChild(script);
})();
