(function () {
  window.__mediaFilterSampled = (window.__mediaFilterSampled || 0) + 1;
})();
