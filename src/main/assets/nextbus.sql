CREATE TABLE stops (id INTEGER PRIMARY KEY, stop_id TEXT, code TEXT, name TEXT, description TEXT, lat INTEGER, lon INTEGER);
CREATE TABLE routes (id INTEGER PRIMARY KEY, agent_id INTEGER, short_name TEXT, long_name TEXT);
CREATE TABLE trips (id INTEGER PRIMARY KEY, route_id INTEGER, head_sign TEXT);
-- days: seven 0/1 flags, Sunday first, dates as yyyymmdd.
CREATE TABLE calendar (id INTEGER PRIMARY KEY, days TEXT, start_date INTEGER, end_date INTEGER);
-- times: the route's departures at the stop in RouteDepartureTimes' byte layout.
CREATE TABLE departures (route_id INTEGER, stop_id INTEGER, times BLOB, PRIMARY KEY (route_id, stop_id));
INSERT INTO stops VALUES
(1, 'S1001', '1001', 'Main St & 1st Ave', 'Northbound', 49282700, -123120700),
(2, 'S1002', '1002', 'Central Station', 'Bay 3', 49273800, -123100100);
INSERT INTO routes VALUES (1, 1, '10', 'Downtown - Airport'), (2, 1, '20', 'Harbour Loop');
INSERT INTO trips VALUES (1, 1, 'Airport'), (2, 1, 'Airport'), (3, 1, 'Downtown'), (4, 1, 'Airport'),
(5, 1, 'Downtown'), (6, 2, 'Harbour'), (7, 2, 'Harbour');
INSERT INTO calendar VALUES (1, '0111110', 20260101, 20261231), (2, '1000001', 20260101, 20261231);
INSERT INTO departures VALUES
(1, 1, X'0000000500010000000100006270000100000003000069780001000000020000708000020000000400007E9000020000000500008598'),
(1, 2, X'00000005000100000001000064C800010000000300006720000100000002000072D8000200000004000080E800020000000500008340'),
(2, 2, X'000000020001000000060000A8C00001000000070000B6D0');
