DROP DATABASE IF EXISTS geracarga_origem;
CREATE DATABASE geracarga_origem;
USE geracarga_origem;
CREATE TABLE cliente (
  id INT NOT NULL AUTO_INCREMENT,
  nome VARCHAR(60) NOT NULL,
  cidade VARCHAR(40) DEFAULT 'Curitiba',
  limite DECIMAL(10,2) DEFAULT NULL,
  PRIMARY KEY (id)
);
CREATE TABLE item_pedido (
  pedido INT NOT NULL,
  item INT NOT NULL,
  cliente_id INT NOT NULL,
  descricao VARCHAR(80),
  quantidade INT DEFAULT 1,
  PRIMARY KEY (pedido, item),
  CONSTRAINT fk_item_cliente FOREIGN KEY (cliente_id) REFERENCES cliente (id)
);
CREATE TABLE produto (
  codigo CHAR(6) NOT NULL,
  descricao VARCHAR(40),
  PRIMARY KEY (codigo)
);
CREATE TABLE observacao (
  texto VARCHAR(40),
  nota INT
);
INSERT INTO produto VALUES ('P00001', 'Caneta'), ('P00002', 'Livro');
INSERT INTO observacao VALUES ('sem nota', NULL), ('com nota', 7);
INSERT INTO cliente (nome, cidade, limite) VALUES ('Ana', 'Curitiba', 1500.50), ('Joana d''Arc', NULL, NULL), ('Bruno', 'Recife', 10.00);
INSERT INTO item_pedido VALUES (1, 1, 1, 'Caneta', 3), (1, 2, 1, NULL, 1), (2, 1, 2, 'Livro "raro"', 2);
CREATE VIEW vw_cliente_cidade AS SELECT nome, cidade FROM cliente WHERE cidade IS NOT NULL;
CREATE VIEW vw_produto AS SELECT codigo FROM produto;
DELIMITER $$
CREATE PROCEDURE sp_total_itens(IN p_pedido INT)
BEGIN
  SELECT SUM(quantidade) AS total FROM item_pedido WHERE pedido = p_pedido;
END$$
DELIMITER ;
CREATE USER IF NOT EXISTS 'geracarga'@'%' IDENTIFIED BY 'geracarga';
CREATE USER IF NOT EXISTS 'geracarga'@'localhost' IDENTIFIED BY 'geracarga';
GRANT ALL PRIVILEGES ON *.* TO 'geracarga'@'%';
GRANT ALL PRIVILEGES ON *.* TO 'geracarga'@'localhost';
