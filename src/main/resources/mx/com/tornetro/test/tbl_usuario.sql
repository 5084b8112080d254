CREATE TABLE IF NOT EXISTS tbl_usuario (login VARCHAR(20), nombre VARCHAR(60));
