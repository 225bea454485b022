CREATE TABLE IF NOT EXISTS tbDeployedService (
	id serial PRIMARY KEY,
	serviceName varchar(255) NOT NULL
);
