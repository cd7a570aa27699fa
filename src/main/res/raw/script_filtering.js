window.__mediaFilterSession = "[[SESSION_ID]]";
window.__mediaFilterSource = "[[URL]]";
