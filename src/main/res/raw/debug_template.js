window.__mediaFilterDebug = [[DEBUG]];
