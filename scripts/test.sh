#!/usr/bin/env bash
# Builds and tests on a fresh machine, as root: installs and starts PostgreSQL, creates the
# user and database of src/main/resources/c3p0-config.xml, loads the schema, then runs Maven.
set -euo pipefail
cd "$(dirname "$0")/.."

if ! command -v pg_ctlcluster >/dev/null; then
  apt-get update
  DEBIAN_FRONTEND=noninteractive apt-get install -y postgresql
fi
service postgresql start

as_postgres() { runuser -u postgres -- psql -v ON_ERROR_STOP=1 -tAc "$1"; }
[ "$(as_postgres "SELECT 1 FROM pg_roles WHERE rolname = 'esb'")" = 1 ] ||
  as_postgres "CREATE USER esb PASSWORD 'esb'"
[ "$(as_postgres "SELECT 1 FROM pg_database WHERE datname = 'esb'")" = 1 ] ||
  as_postgres "CREATE DATABASE esb OWNER esb"
PGPASSWORD=esb psql -v ON_ERROR_STOP=1 -h localhost -U esb -d esb -f src/main/resources/schema.sql

mvn -B package
